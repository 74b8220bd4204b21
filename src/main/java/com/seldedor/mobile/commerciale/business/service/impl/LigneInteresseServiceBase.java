/*
 * Passes every persistence request for LigneInteresse records straight to the DAO that FactoryDAO
 * returns for the stored Context. The DAO is fetched anew on each call, so the Context is the only
 * state kept. No method adds exception translation: findById and getAll propagate DAO errors as
 * they come, unlike sibling services that wrap them in ServiceException.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.LigneInteresse;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.ILigneInteresseServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public class LigneInteresseServiceBase implements ILigneInteresseServiceBase  {

	/**
	 * The Context is kept for every DAO lookup made by the methods below.
	 */
	public LigneInteresseServiceBase(Context context) {
		this.context=context;
	}
	Context context;


	/**
	 * Returns the DAO's int result for the save; nothing is checked or changed before the object
	 * is passed on.
	 */
	@Override
	public int save(LigneInteresse object) throws ServiceException {
		return FactoryDAO.getInstance().getLigneInteresseDaoBase(context).save(object);
	}

	@Override
	public int update(LigneInteresse object) throws ServiceException {
		return FactoryDAO.getInstance().getLigneInteresseDaoBase(context).update(object);
	}

	@Override
	public int delete(int id) throws ServiceException {
		return FactoryDAO.getInstance().getLigneInteresseDaoBase(context).delete(id);
	}

	/**
	 * Any exception from the DAO lookup propagates directly, since there is no try/catch here.
	 */
	@Override
	public LigneInteresse findById(Integer id) throws ServiceException {
		return FactoryDAO.getInstance().getLigneInteresseDaoBase(context).findById(id);
	}

	/**
	 * Returns the DAO's list directly, with no placeholder list and no exception wrapping.
	 */
	@Override
	public List<LigneInteresse> getAll() throws ServiceException {
		return FactoryDAO.getInstance().getLigneInteresseDaoBase(context).getAll();
	}

	/**
	 * Forwards the field name to the DAO for the item holding its largest value; minOfFieldItem
	 * does the same for the smallest.
	 */
	@Override
	public LigneInteresse maxOfFieldItem(String field) throws Exception {
		return FactoryDAO.getInstance().getLigneInteresseDaoBase(context).maxOfFieldItem(field);
	}

	@Override
	public LigneInteresse minOfFieldItem(String field) throws Exception {
		return FactoryDAO.getInstance().getLigneInteresseDaoBase(context).minOfFieldItem(field);
	}
	/**
	 * Gives callers an ORMLite QueryBuilder with Integer ids for queries the fixed methods do not
	 * cover.
	 */
	@Override
	public QueryBuilder<LigneInteresse, Integer> getQueryBuilder(){
		return FactoryDAO.getInstance().getLigneInteresseDaoBase(context).getQueryBuilder();
	}

	@Override
	public void createWithTransaction(List<LigneInteresse> items) {
		FactoryDAO.getInstance().getLigneInteresseDaoBase(context).createWithTransaction(items);
	}

	@Override
	public void updateWithTransaction(List<LigneInteresse> items) {
		FactoryDAO.getInstance().getLigneInteresseDaoBase(context).updateWithTransaction(items);
	}

	/**
	 * Takes ids, not entities, and hands them to the DAO's transactional delete in one call.
	 */
	@Override
	public void deleteWithTransaction(List<Integer> items) {
		FactoryDAO.getInstance().getLigneInteresseDaoBase(context).deleteWithTransaction(items);
	}


}
