/*
 * Forwards each persistence operation for LigneMultiprix records to the DAO that FactoryDAO
 * returns for the stored Context. No DAO is cached, so each method looks it up again. Every result
 * and exception passes through untouched, including those from findById and getAll, which other
 * services in the package wrap in ServiceException.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.LigneMultiprix;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.ILigneMultiprixServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public class LigneMultiprixServiceBase implements ILigneMultiprixServiceBase  {

	/**
	 * Stores the Context needed by FactoryDAO on each lookup of the LigneMultiprix DAO.
	 */
	public LigneMultiprixServiceBase(Context context) {
		this.context=context;
	}
	Context context;


	/**
	 * The int result comes directly from the DAO's save, with no checks on the object first.
	 */
	@Override
	public int save(LigneMultiprix object) throws ServiceException {
		return FactoryDAO.getInstance().getLigneMultiprixDaoBase(context).save(object);
	}

	@Override
	public int update(LigneMultiprix object) throws ServiceException {
		return FactoryDAO.getInstance().getLigneMultiprixDaoBase(context).update(object);
	}

	@Override
	public int delete(int id) throws ServiceException {
		return FactoryDAO.getInstance().getLigneMultiprixDaoBase(context).delete(id);
	}

	/**
	 * With no try/catch, a null id or a DAO failure surfaces exactly as the DAO reports it.
	 */
	@Override
	public LigneMultiprix findById(Integer id) throws ServiceException {
		return FactoryDAO.getInstance().getLigneMultiprixDaoBase(context).findById(id);
	}

	/**
	 * Returns the DAO's list itself, not a copy made by this class.
	 */
	@Override
	public List<LigneMultiprix> getAll() throws ServiceException {
		return FactoryDAO.getInstance().getLigneMultiprixDaoBase(context).getAll();
	}

	/**
	 * Hands the field name to the DAO, which returns the item with that field's maximum value; the
	 * broad Exception is declared for DAO errors.
	 */
	@Override
	public LigneMultiprix maxOfFieldItem(String field) throws Exception {
		return FactoryDAO.getInstance().getLigneMultiprixDaoBase(context).maxOfFieldItem(field);
	}

	@Override
	public LigneMultiprix minOfFieldItem(String field) throws Exception {
		return FactoryDAO.getInstance().getLigneMultiprixDaoBase(context).minOfFieldItem(field);
	}
	@Override
	public QueryBuilder<LigneMultiprix, Integer> getQueryBuilder(){
		return FactoryDAO.getInstance().getLigneMultiprixDaoBase(context).getQueryBuilder();
	}

	/**
	 * Passes the entire list to the DAO's transactional create in one call.
	 */
	@Override
	public void createWithTransaction(List<LigneMultiprix> items) {
		FactoryDAO.getInstance().getLigneMultiprixDaoBase(context).createWithTransaction(items);
	}

	@Override
	public void updateWithTransaction(List<LigneMultiprix> items) {
		FactoryDAO.getInstance().getLigneMultiprixDaoBase(context).updateWithTransaction(items);
	}

	/**
	 * Removes rows by Integer id in one DAO transaction call, not by entity objects.
	 */
	@Override
	public void deleteWithTransaction(List<Integer> items) {
		FactoryDAO.getInstance().getLigneMultiprixDaoBase(context).deleteWithTransaction(items);
	}


}
