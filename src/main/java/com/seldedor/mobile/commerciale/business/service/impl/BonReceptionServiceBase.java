/*
 * Provides the service-layer operations for BonReception by forwarding each call to the DAO that
 * FactoryDAO supplies for the context passed to the constructor, fetching the DAO from the factory
 * singleton each time. The only other state is a UserService set through its setter after
 * construction. findById and getAll turn failures into ServiceException carrying the original
 * exception text, and the other methods return the DAO's results and let its exceptions pass
 * unchanged.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.BonReception;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.IBonReceptionServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.ext.impl.UserService;

import java.util.ArrayList;
import java.util.List;

public class BonReceptionServiceBase implements IBonReceptionServiceBase{
Context context;
/**
 * Null until setUserService is called; the constructor assigns only the context.
 */
private UserService userService;

public UserService getUserService() {
    return userService;
}
public void setUserService(UserService userService) {
	this.userService = userService;
}
public BonReceptionServiceBase(Context context){
	this.context = context;
}
@Override
public int save(BonReception bonReception)	throws ServiceException {		
	// Hands back the DAO's int result unchanged; any DAO exception is not wrapped.
	return FactoryDAO.getInstance().getBonReceptionDaoBase(this.context).save(bonReception);						
}

@Override
public int update(BonReception bonReception)	throws ServiceException {		
	return FactoryDAO.getInstance().getBonReceptionDaoBase(this.context).update(bonReception);						
}

@Override
public int delete(int id)	throws ServiceException {
	return FactoryDAO.getInstance().getBonReceptionDaoBase(this.context).delete(id);				
}

@Override
public BonReception findById(Integer id)	throws ServiceException {	
	BonReception objet = null;
	try{
		objet = FactoryDAO.getInstance().getBonReceptionDaoBase(this.context).findById(id);
	}catch(RuntimeException re){							
		// Only RuntimeException is converted; the ServiceException message ends with
		// re.toString(), keeping the cause's class and text.
		throw new ServiceException("error lors de la recherche de l'objet BonReception : "+re.toString());
	}
	return objet;
}

@Override
public List<BonReception> getAll()		throws ServiceException {
	List<BonReception> list = new ArrayList<BonReception>();
	try{
		// The DAO's list replaces the one created above, so callers receive exactly what the DAO
		// returned.
		list = FactoryDAO.getInstance().getBonReceptionDaoBase(this.context).getAll();				
	}catch(Exception re){							
		// Any Exception, checked or not, is rethrown as ServiceException.
		throw new ServiceException("error lors de la recherche de l'objet BonReception : "+re.toString());
	}
	return list;
}
@Override
public BonReception maxOfFieldItem(String field) throws Exception  {	
	// The field name goes to the DAO as given; errors reach the caller as plain Exception.
	return FactoryDAO.getInstance().getBonReceptionDaoBase(this.context).maxOfFieldItem(field);					
}
@Override
public BonReception minOfFieldItem(String field) throws Exception  {	
	return FactoryDAO.getInstance().getBonReceptionDaoBase(this.context).minOfFieldItem(field);					
}


@Override
public QueryBuilder<BonReception, Integer> getQueryBuilder() {	
	   // Exposes the DAO's ORMLite QueryBuilder so callers can compose their own BonReception
	   // queries keyed by Integer.
	   return FactoryDAO.getInstance().getBonReceptionDaoBase(this.context).getQueryBuilder();
}

@Override
public void createWithTransaction(List<BonReception> items) {
	// One DAO call handles the whole list; a failure can only arrive as an unchecked exception
	// since nothing is returned or declared.
	FactoryDAO.getInstance().getBonReceptionDaoBase(this.context).createWithTransaction(items);
	
}

@Override
public void updateWithTransaction(List<BonReception> items) {
	FactoryDAO.getInstance().getBonReceptionDaoBase(this.context).updateWithTransaction(items);
	
}

@Override
public void deleteWithTransaction(List<Integer> items) {
	// Batch removal by id, mirroring delete(int).
	FactoryDAO.getInstance().getBonReceptionDaoBase(this.context).deleteWithTransaction(items);
	
} 


}
