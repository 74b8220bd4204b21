/*
 * Forwards saves, updates, deletes, lookups, min/max queries and batch operations for BonCommande
 * to the DAO that FactoryDAO supplies for the context given at construction, fetching that DAO
 * from the factory singleton on every call. Besides the context, the class holds a TierService and
 * a UserService that callers set through setters after construction and read back through getters.
 * findById wraps runtime failures and getAll wraps any exception into ServiceException, while the
 * remaining methods pass the DAO's results and exceptions straight through.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.BonCommande;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.IBonCommandeServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.ext.impl.TierService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.UserService;

import java.util.ArrayList;
import java.util.List;

public class BonCommandeServiceBase implements IBonCommandeServiceBase{
Context context;
/**
 * Null until setTierService is called, since the constructor assigns only the context.
 */
private TierService tierService;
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
/**
 * Takes only the context; a caller that later reads getTierService or getUserService must have set
 * them first or will get null.
 */
public BonCommandeServiceBase(Context context){
	this.context = context;
}
@Override
public int save(BonCommande bonCommande)	throws ServiceException {		
	return FactoryDAO.getInstance().getBonCommandeDaoBase(this.context).save(bonCommande);						
}

@Override
public int update(BonCommande bonCommande)	throws ServiceException {		
	return FactoryDAO.getInstance().getBonCommandeDaoBase(this.context).update(bonCommande);						
}

@Override
public int delete(int id)	throws ServiceException {
	return FactoryDAO.getInstance().getBonCommandeDaoBase(this.context).delete(id);				
}

@Override
public BonCommande findById(Integer id)	throws ServiceException {	
	BonCommande objet = null;
	try{
		objet = FactoryDAO.getInstance().getBonCommandeDaoBase(this.context).findById(id);
	}catch(RuntimeException re){							
		// A RuntimeException from the lookup is rethrown as ServiceException carrying
		// re.toString(); checked exceptions are not caught here.
		throw new ServiceException("error lors de la recherche de l'objet BonCommande : "+re.toString());
	}
	return objet;
}

@Override
public List<BonCommande> getAll()		throws ServiceException {
	List<BonCommande> list = new ArrayList<BonCommande>();
	try{
		list = FactoryDAO.getInstance().getBonCommandeDaoBase(this.context).getAll();				
	}catch(Exception re){							
		// Catches any Exception, so both checked and unchecked DAO failures arrive as
		// ServiceException; on success the returned list is the one the DAO built.
		throw new ServiceException("error lors de la recherche de l'objet BonCommande : "+re.toString());
	}
	return list;
}
@Override
public BonCommande maxOfFieldItem(String field) throws Exception  {	
	// Passes the field name straight to the DAO; errors propagate as plain Exception.
	return FactoryDAO.getInstance().getBonCommandeDaoBase(this.context).maxOfFieldItem(field);					
}
@Override
public BonCommande minOfFieldItem(String field) throws Exception  {	
	return FactoryDAO.getInstance().getBonCommandeDaoBase(this.context).minOfFieldItem(field);					
}


@Override
public QueryBuilder<BonCommande, Integer> getQueryBuilder() {	
	   // Hands out the DAO's ORMLite QueryBuilder so callers can build their own queries on
	   // BonCommande rows keyed by Integer ids.
	   return FactoryDAO.getInstance().getBonCommandeDaoBase(this.context).getQueryBuilder();
}

@Override
public void createWithTransaction(List<BonCommande> items) {
	// The list is passed whole to the DAO in one call; nothing is returned, so only an unchecked
	// exception can signal failure.
	FactoryDAO.getInstance().getBonCommandeDaoBase(this.context).createWithTransaction(items);
	
}

@Override
public void updateWithTransaction(List<BonCommande> items) {
	FactoryDAO.getInstance().getBonCommandeDaoBase(this.context).updateWithTransaction(items);
	
}

@Override
public void deleteWithTransaction(List<Integer> items) {
	// Removes rows by id, the batch form of delete(int).
	FactoryDAO.getInstance().getBonCommandeDaoBase(this.context).deleteWithTransaction(items);
	
} 


}
