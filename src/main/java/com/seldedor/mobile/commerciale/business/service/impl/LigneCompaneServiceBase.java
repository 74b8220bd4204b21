/*
 * Satisfies the LigneCompane service interface without touching any storage. Save, update and
 * delete return 0, the lookups and getQueryBuilder return null, and the batch methods do nothing.
 * Callers must therefore treat every object result as possibly null and must not rely on writes
 * reaching a database.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.LigneCompane;
import com.seldedor.mobile.commerciale.business.service.ILigneCompaneServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public class LigneCompaneServiceBase implements ILigneCompaneServiceBase {
	

	 Context context;

	public LigneCompaneServiceBase(Context context) {
		super();
		this.context = context;
	}

	@Override
	 public int save(LigneCompane ligneCompane) throws ServiceException {
		  // Always returns 0, whatever entity is passed, and nothing is stored.
		  return 0;
    }

	@Override
	 public int update(LigneCompane ligneCompane) throws ServiceException {
		return 0;
	  }

	@Override
	 public int delete(int ID) throws ServiceException {
		return 0;
	  }

	 @Override
	 public LigneCompane findById(Integer idligneCompane) throws ServiceException {
		 // Always returns null, for any id.
		 return null;
	  }
	  @Override
	  public List<LigneCompane> getAll() throws ServiceException {
		  // Returns null rather than an empty list, so iterating the result directly throws
		  // NullPointerException.
		  return null;
	  }
	    @Override
	    public LigneCompane maxOfFieldItem(String columnName) throws Exception {
	    	return null;
	    }

	    @Override
	    public LigneCompane minOfFieldItem(String columnName) throws Exception {
	    	return null;
	    }

	    @Override
	    public QueryBuilder<LigneCompane, Integer> getQueryBuilder() {
	    // Returns null, so chaining query calls on the result throws NullPointerException.
	    return null;
	    }
	    @Override
	    public void createWithTransaction(List<LigneCompane> listLigneCompane) {
	    }
	    @Override
	    public void updateWithTransaction(List<LigneCompane> listLigneCompane) {
	    }

	    @Override
	    public void deleteWithTransaction(List<Integer> listLigneCompaneID) {
	    }
}
