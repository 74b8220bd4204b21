/*
 * Offers the TypeTier service interface against the stored Context. getAll is the method here that
 * reaches the DAO supplied by FactoryDAO.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.TypeTier;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.ITypeTierServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public class TypeTierServiceBase implements ITypeTierServiceBase {

  

	/**
	 * Context used when getAll asks FactoryDAO for the TypeTier DAO; it is set by the constructor.
	 */
	Context	context;


	public TypeTierServiceBase(Context context) {

		this.context = context;
	}

	public int save(TypeTier object) throws ServiceException {


		return 0;
	}

	public int update(TypeTier object) throws ServiceException {


		return 0;
	}

	public int delete(int id) throws ServiceException {


		return 0;
	}

	public TypeTier findById(Integer id) throws ServiceException {


		return null;
	}

	public List<TypeTier> getAll() throws ServiceException {

		// There is no try/catch here, so whatever the DAO throws reaches the caller unchanged, and
		// the DAO's list is returned as it comes back.
		return FactoryDAO.getInstance().getTypeTierDaoBase(context).getAll();
	}

	public TypeTier maxOfFieldItem(String colName) throws Exception {

		return null;

	}

	public TypeTier minOfFieldItem(String colName) throws Exception {

		return null;

	}

	public QueryBuilder<TypeTier, Integer> getQueryBuilder() {

		return null;

	}

	public void createWithTransaction(final List<TypeTier> myObjects) {

	}

	public void updateWithTransaction(final List<TypeTier> objects) {

	}

	public void deleteWithTransaction(final List<Integer> ids) {

	}

}
