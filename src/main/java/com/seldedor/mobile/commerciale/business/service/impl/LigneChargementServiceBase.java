/*
 * Forwards storage operations on LigneChargement rows to the DAO that FactoryDAO supplies for the
 * Context kept at construction. The DAO is fetched on every call, so the Context is the only
 * shared state. No method wraps exceptions, so whatever the DAO throws reaches the caller
 * unchanged. findById takes a primitive int, so null ids are impossible.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.LigneChargement;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.ILigneChargementServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public class LigneChargementServiceBase implements ILigneChargementServiceBase {
	

	 /**
	  * The field is package-private and not final. Every DAO lookup reads its current value.
	  */
	 Context context;

	public LigneChargementServiceBase(Context context) {
		super();
		this.context = context;
	}

	@Override
	 public int save(LigneChargement ligneChargement) throws ServiceException {
		    // Returns the DAO's int result as is. ServiceException is declared but not raised
		    // here.
		    return FactoryDAO.getInstance().getLigneChargementDaoBase(context).save(ligneChargement);
		  }

	@Override
	 public int update(LigneChargement ligneChargement) throws ServiceException {
		    return FactoryDAO.getInstance().getLigneChargementDaoBase(context).update(ligneChargement);
		  }

	@Override
	 public int delete(int ID) throws ServiceException {
		    return FactoryDAO.getInstance().getLigneChargementDaoBase(context).delete(ID);
		  }

	 @Override
	 public LigneChargement findById(int idligneChargement) throws ServiceException {
		    // No exceptions are converted, so DAO failures surface in their original type.
		    return FactoryDAO.getInstance().getLigneChargementDaoBase(context).findById(idligneChargement);
		   
	  }
	  @Override
	  public List<LigneChargement> getAll() throws ServiceException {
		    // Returns the DAO's list directly, and no failure is wrapped into ServiceException.
		    return FactoryDAO.getInstance().getLigneChargementDaoBase(context).getAll();
		    
		  }
	    @Override
	    public LigneChargement maxOfFieldItem(String columnName) throws Exception {
	        // columnName is forwarded without checks. Because the method declares Exception,
	        // callers must handle any type.
	        return FactoryDAO.getInstance().getLigneChargementDaoBase(context).maxOfFieldItem(columnName);
	    }

	    @Override
	    public LigneChargement minOfFieldItem(String columnName) throws Exception {
	        return FactoryDAO.getInstance().getLigneChargementDaoBase(context).minOfFieldItem(columnName);
	    }

	    @Override
	    public QueryBuilder<LigneChargement, Integer> getQueryBuilder() {
	        // ORMLite QueryBuilder keyed by Integer, for queries the fixed methods cannot express.
	        return FactoryDAO.getInstance().getLigneChargementDaoBase(context).getQueryBuilder();
	    }
	    @Override
	    public void createWithTransaction(List<LigneChargement> listLigneChargement) {
	    	// The whole list reaches the DAO in one call.
	    	FactoryDAO.getInstance().getLigneChargementDaoBase(context).createWithTransaction(listLigneChargement);
	    }
	    @Override
	    public void updateWithTransaction(List<LigneChargement> listLigneChargement) {
	    	FactoryDAO.getInstance().getLigneChargementDaoBase(context).updateWithTransaction(listLigneChargement);
	    }

	    @Override
	    public void deleteWithTransaction(List<Integer> listLigneChargementID) {
	    	// Takes ids rather than entities and deletes them through a single DAO call.
	    	FactoryDAO.getInstance().getLigneChargementDaoBase(context).deleteWithTransaction(listLigneChargementID);
	    }

	    @Override
	    public int getCount(String columnName) {
	    	return 0;
	    }
}
