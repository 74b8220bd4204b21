/*
 * Routes every BonRetour operation, from single saves and lookups to min/max queries and batch
 * changes, to the DAO that FactoryDAO returns for the stored context, calling the factory
 * singleton anew on each request. The class also carries a TierService and a UserService, which
 * callers inject with setters after construction and retrieve with getters. findById and getAll
 * wrap failures into ServiceException with the original exception text, and the remaining methods
 * pass DAO results and exceptions straight through.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.BonRetour;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.IBonRetourServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.ext.impl.TierService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.UserService;

import java.util.ArrayList;
import java.util.List;

public class BonRetourServiceBase implements IBonRetourServiceBase{
Context context;
/**
 * Remains null until setTierService is called, since the constructor sets only the context.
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
 * Only the context is required here; the two services are optional extras set later.
 */
public BonRetourServiceBase(Context context){
	this.context = context;
}
@Override
public int save(BonRetour bonRetour)	throws ServiceException {		
	// Returns the DAO's int result; exceptions from the DAO are not caught.
	return FactoryDAO.getInstance().getBonRetourDaoBase(this.context).save(bonRetour);						
}

@Override
public int update(BonRetour bonRetour)	throws ServiceException {		
	return FactoryDAO.getInstance().getBonRetourDaoBase(this.context).update(bonRetour);						
}

@Override
public int delete(int id)	throws ServiceException {
	return FactoryDAO.getInstance().getBonRetourDaoBase(this.context).delete(id);				
}

@Override
public BonRetour findById(Integer id)	throws ServiceException {	
	BonRetour objet = null;
	try{
		objet = FactoryDAO.getInstance().getBonRetourDaoBase(this.context).findById(id);
	}catch(RuntimeException re){							
		// A RuntimeException is rethrown as ServiceException with re.toString() appended; checked
		// exceptions are not handled by this catch.
		throw new ServiceException("error lors de la recherche de l'objet BonRetour : "+re.toString());
	}
	// Returned as the DAO gave it, null included.
	return objet;
}

@Override
public List<BonRetour> getAll()		throws ServiceException {
	List<BonRetour> list = new ArrayList<BonRetour>();
	try{
		list = FactoryDAO.getInstance().getBonRetourDaoBase(this.context).getAll();				
	}catch(Exception re){							
		// Catches every Exception, so checked DAO failures are also reported as ServiceException.
		throw new ServiceException("error lors de la recherche de l'objet BonRetour : "+re.toString());
	}
	return list;
}
@Override
public BonRetour maxOfFieldItem(String field) throws Exception  {	
	// Forwards the field name without checking it; failures propagate as plain Exception.
	return FactoryDAO.getInstance().getBonRetourDaoBase(this.context).maxOfFieldItem(field);					
}
@Override
public BonRetour minOfFieldItem(String field) throws Exception  {	
	return FactoryDAO.getInstance().getBonRetourDaoBase(this.context).minOfFieldItem(field);					
}


@Override
public QueryBuilder<BonRetour, Integer> getQueryBuilder() {	
	   // Returns the DAO's ORMLite QueryBuilder so callers can write custom BonRetour queries with
	   // Integer ids.
	   return FactoryDAO.getInstance().getBonRetourDaoBase(this.context).getQueryBuilder();
}

@Override
public void createWithTransaction(List<BonRetour> items) {
	// The list goes to the DAO in one call; with no return value, failure shows up only as an
	// unchecked exception.
	FactoryDAO.getInstance().getBonRetourDaoBase(this.context).createWithTransaction(items);
	
}

@Override
public void updateWithTransaction(List<BonRetour> items) {
	FactoryDAO.getInstance().getBonRetourDaoBase(this.context).updateWithTransaction(items);
	
}

@Override
public void deleteWithTransaction(List<Integer> items) {
	// Removes rows by their ids, the batch form of delete(int).
	FactoryDAO.getInstance().getBonRetourDaoBase(this.context).deleteWithTransaction(items);
	
} 


}
