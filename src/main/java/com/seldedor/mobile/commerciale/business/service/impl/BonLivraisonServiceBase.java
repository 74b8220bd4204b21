/*
 * Serves BonLivraison records by delegating each operation to the DAO that FactoryDAO returns for
 * the stored context, asking the factory singleton again on every call instead of caching the DAO.
 * A TierService and a UserService sit alongside the context; they are injected through setters
 * rather than the constructor, so they stay null until set. Errors are handled in two ways:
 * findById and getAll convert failures into ServiceException with the original exception text, and
 * every other method lets the DAO's exceptions through unchanged.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.BonLivraison;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.IBonLivraisonServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.ext.impl.TierService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.UserService;

import java.util.ArrayList;
import java.util.List;

public class BonLivraisonServiceBase implements IBonLivraisonServiceBase{
Context context;
/**
 * Stays null until setTierService is called; the constructor does not assign it.
 */
private TierService tierService;
/**
 * Stays null until setUserService is called, like tierService.
 */
private UserService userService;

public TierService getTierService() {
    return tierService;
}
public void setTierService(TierService tierService) {
	this.tierService = tierService;
}
public UserService getUserService() {
    return userService;
}
public void setUserService(UserService userService) {
	this.userService = userService;
}
public BonLivraisonServiceBase(Context context){
	this.context = context;
}
@Override
public int save(BonLivraison bonLivraison)	throws ServiceException {		
	// Returns whatever int the DAO reports for the save; DAO exceptions are not caught here.
	return FactoryDAO.getInstance().getBonLivraisonDaoBase(this.context).save(bonLivraison);						
}

@Override
public int update(BonLivraison bonLivraison)	throws ServiceException {		
	return FactoryDAO.getInstance().getBonLivraisonDaoBase(this.context).update(bonLivraison);						
}

@Override
public int delete(int id)	throws ServiceException {
	return FactoryDAO.getInstance().getBonLivraisonDaoBase(this.context).delete(id);				
}

@Override
public BonLivraison findById(Integer id)	throws ServiceException {	
	BonLivraison objet = null;
	try{
		objet = FactoryDAO.getInstance().getBonLivraisonDaoBase(this.context).findById(id);
	}catch(RuntimeException re){							
		// Only unchecked exceptions are caught; each is rethrown as ServiceException with
		// re.toString() appended so the cause remains readable.
		throw new ServiceException("error lors de la recherche de l'objet BonLivraison : "+re.toString());
	}
	// May be null if the DAO returned null; it is not checked here.
	return objet;
}

@Override
public List<BonLivraison> getAll()		throws ServiceException {
	List<BonLivraison> list = new ArrayList<BonLivraison>();
	try{
		list = FactoryDAO.getInstance().getBonLivraisonDaoBase(this.context).getAll();				
	}catch(Exception re){							
		// Unlike findById, this catch takes every Exception, so checked DAO failures also surface
		// as ServiceException.
		throw new ServiceException("error lors de la recherche de l'objet BonLivraison : "+re.toString());
	}
	return list;
}
@Override
public BonLivraison maxOfFieldItem(String field) throws Exception  {	
	// The field name is forwarded as given; failures come back as plain Exception.
	return FactoryDAO.getInstance().getBonLivraisonDaoBase(this.context).maxOfFieldItem(field);					
}
@Override
public BonLivraison minOfFieldItem(String field) throws Exception  {	
	return FactoryDAO.getInstance().getBonLivraisonDaoBase(this.context).minOfFieldItem(field);					
}


@Override
public QueryBuilder<BonLivraison, Integer> getQueryBuilder() {	
	   // Gives callers the DAO's ORMLite QueryBuilder for their own queries on BonLivraison with
	   // Integer ids.
	   return FactoryDAO.getInstance().getBonLivraisonDaoBase(this.context).getQueryBuilder();
}

@Override
public void createWithTransaction(List<BonLivraison> items) {
	// Sends the whole list to the DAO in a single call; being void with no throws clause, it can
	// report failure only through an unchecked exception.
	FactoryDAO.getInstance().getBonLivraisonDaoBase(this.context).createWithTransaction(items);
	
}

@Override
public void updateWithTransaction(List<BonLivraison> items) {
	FactoryDAO.getInstance().getBonLivraisonDaoBase(this.context).updateWithTransaction(items);
	
}

@Override
public void deleteWithTransaction(List<Integer> items) {
	// Takes ids, not objects, as the batch counterpart of delete(int).
	FactoryDAO.getInstance().getBonLivraisonDaoBase(this.context).deleteWithTransaction(items);
	
} 


}
