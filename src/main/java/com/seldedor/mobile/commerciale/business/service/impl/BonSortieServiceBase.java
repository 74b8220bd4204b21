/*
 * Handles BonSortie records for the service layer by passing each request to the DAO that
 * FactoryDAO builds or returns for the context given at construction, requesting the DAO from the
 * factory singleton on every call. Alongside the context it holds a UserService and a
 * DepartementService, both injected through setters after construction. findById and getAll
 * convert failures into ServiceException that keeps the original exception text, while the other
 * methods forward DAO results and exceptions untouched.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.BonSortie;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.IBonSortieServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.ext.impl.DepartementService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.UserService;

import java.util.ArrayList;
import java.util.List;

public class BonSortieServiceBase implements IBonSortieServiceBase{
Context context;
/**
 * Null until setUserService is called; the constructor does not set it.
 */
private UserService userService;
/**
 * Null until setDepartementService is called, like userService.
 */
private DepartementService departementService;

public UserService getUserService() {
    return userService;
}
public void setUserService(UserService userService) {
	this.userService = userService;
}
public DepartementService getDepartementService() {
    return departementService;
}
public void setDepartementService(DepartementService departementService) {
	this.departementService = departementService;
}
public BonSortieServiceBase(Context context){
	this.context = context;
}
@Override
public int save(BonSortie bonSortie)	throws ServiceException {		
	// Returns the DAO's int result as given; a DAO exception passes through unwrapped.
	return FactoryDAO.getInstance().getBonSortieDaoBase(this.context).save(bonSortie);						
}

@Override
public int update(BonSortie bonSortie)	throws ServiceException {		
	return FactoryDAO.getInstance().getBonSortieDaoBase(this.context).update(bonSortie);						
}

@Override
public int delete(int id)	throws ServiceException {
	return FactoryDAO.getInstance().getBonSortieDaoBase(this.context).delete(id);				
}

@Override
public BonSortie findById(Integer id)	throws ServiceException {	
	BonSortie objet = null;
	try{
		objet = FactoryDAO.getInstance().getBonSortieDaoBase(this.context).findById(id);
	}catch(RuntimeException re){							
		// Only unchecked exceptions are caught and rethrown as ServiceException; re.toString() in
		// the message keeps the cause's class name and text.
		throw new ServiceException("error lors de la recherche de l'objet BonSortie : "+re.toString());
	}
	// Whatever the DAO returned, null included, goes back to the caller.
	return objet;
}

@Override
public List<BonSortie> getAll()		throws ServiceException {
	List<BonSortie> list = new ArrayList<BonSortie>();
	try{
		list = FactoryDAO.getInstance().getBonSortieDaoBase(this.context).getAll();				
	}catch(Exception re){							
		// This catch takes any Exception, so checked DAO failures also become ServiceException.
		throw new ServiceException("error lors de la recherche de l'objet BonSortie : "+re.toString());
	}
	// On success this is the list the DAO produced, replacing the one created above.
	return list;
}
@Override
public BonSortie maxOfFieldItem(String field) throws Exception  {	
	// The field name is handed on as given; failures surface as plain Exception.
	return FactoryDAO.getInstance().getBonSortieDaoBase(this.context).maxOfFieldItem(field);					
}
@Override
public BonSortie minOfFieldItem(String field) throws Exception  {	
	return FactoryDAO.getInstance().getBonSortieDaoBase(this.context).minOfFieldItem(field);					
}


@Override
public QueryBuilder<BonSortie, Integer> getQueryBuilder() {	
	   // Hands out the DAO's ORMLite QueryBuilder so callers can compose their own queries on
	   // BonSortie keyed by Integer.
	   return FactoryDAO.getInstance().getBonSortieDaoBase(this.context).getQueryBuilder();
}

@Override
public void createWithTransaction(List<BonSortie> items) {
	// The whole list is sent to the DAO in one call; as a void method with no throws clause it can
	// report failure only through an unchecked exception.
	FactoryDAO.getInstance().getBonSortieDaoBase(this.context).createWithTransaction(items);
	
}

@Override
public void updateWithTransaction(List<BonSortie> items) {
	FactoryDAO.getInstance().getBonSortieDaoBase(this.context).updateWithTransaction(items);
	
}

@Override
public void deleteWithTransaction(List<Integer> items) {
	// Takes ids rather than objects, as the batch form of delete(int).
	FactoryDAO.getInstance().getBonSortieDaoBase(this.context).deleteWithTransaction(items);
	
} 


}
