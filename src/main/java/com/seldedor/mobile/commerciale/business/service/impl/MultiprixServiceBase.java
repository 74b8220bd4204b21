/*
 * Lets callers store, load, delete and query Multiprix rows, holding only the Context passed to
 * its constructor. Each method gets the DAO from FactoryDAO.getInstance() with that Context on
 * every call and forwards its arguments unchanged. Nothing is caught or translated, so DAO
 * exceptions reach the caller directly.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.Multiprix;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.IMultiprixServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public class MultiprixServiceBase implements IMultiprixServiceBase {
	/**
	 * Passed to FactoryDAO on every call. It is set only through the constructor.
	 */
	Context context;

	public  MultiprixServiceBase(Context ctx) {
		this.context = ctx;
	}

	@Override
	public int save(Multiprix model) throws ServiceException {
		return FactoryDAO.getInstance().getMultiprixDaoBase(context).save(model);
	}

	@Override
	public int update(Multiprix model) throws ServiceException {
		return FactoryDAO.getInstance().getMultiprixDaoBase(context).update(model);
	}

	@Override
	public int delete(int id) throws ServiceException {
		return FactoryDAO.getInstance().getMultiprixDaoBase(context).delete(id);
	}

	@Override
	public Multiprix findById(Integer id) throws ServiceException {
		return FactoryDAO.getInstance().getMultiprixDaoBase(context).findById(id);
	}

	@Override
	public List<Multiprix> getAll() throws ServiceException {
		return FactoryDAO.getInstance().getMultiprixDaoBase(context).getAll();
	}

	@Override
	public Multiprix maxOfFieldItem(String field) throws Exception {
		return FactoryDAO.getInstance().getMultiprixDaoBase(context).maxOfFieldItem(field);
	}

	@Override
	public Multiprix minOfFieldItem(String field) throws Exception {
		return FactoryDAO.getInstance().getMultiprixDaoBase(context).minOfFieldItem(field);
	}
	@Override
	public QueryBuilder<Multiprix, Integer> getQueryBuilder() {
		return FactoryDAO.getInstance().getMultiprixDaoBase(context).getQueryBuilder();
	}

	@Override
	public void createWithTransaction(List<Multiprix> items) {
		FactoryDAO.getInstance().getMultiprixDaoBase(context).createWithTransaction(items);
	}

	@Override
	public void updateWithTransaction(List<Multiprix> items) {
		FactoryDAO.getInstance().getMultiprixDaoBase(context).updateWithTransaction(items);
	}

	@Override
	public void deleteWithTransaction(List<Integer> items) {
		FactoryDAO.getInstance().getMultiprixDaoBase(context).deleteWithTransaction(items);
	}
}
