/*
 * Lets callers store, load, delete and query LigneTierQuestion rows, holding only the Context from
 * its constructor. Every method gets the DAO from FactoryDAO.getInstance() with that Context on
 * each call, then forwards its arguments unchanged. No exception is caught or translated here, so
 * DAO errors reach the caller as raised.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.LigneTierQuestion;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.ILigneTierQuestionServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public class LigneTierQuestionServiceBase implements ILigneTierQuestionServiceBase {
	/**
	 * Passed to FactoryDAO on each call. It is set only by the constructor.
	 */
	Context context;

	public  LigneTierQuestionServiceBase(Context ctx) {
		this.context = ctx;
	}

	@Override
	public int save(LigneTierQuestion model) throws ServiceException {
		return FactoryDAO.getInstance().getLigneTierQuestionDaoBase(context).save(model);
	}

	@Override
	public int update(LigneTierQuestion model) throws ServiceException {
		return FactoryDAO.getInstance().getLigneTierQuestionDaoBase(context).update(model);
	}

	@Override
	public int delete(int id) throws ServiceException {
		return FactoryDAO.getInstance().getLigneTierQuestionDaoBase(context).delete(id);
	}

	/**
	 * Takes a primitive int. Callers cannot pass null here, but they can for the Integer-based
	 * lookups in some sibling services.
	 */
	@Override
	public LigneTierQuestion findById(int id) throws ServiceException {
		return FactoryDAO.getInstance().getLigneTierQuestionDaoBase(context).findById(id);
	}

	@Override
	public List<LigneTierQuestion> getAll() throws ServiceException {
		// The list is whatever the DAO returns. No copy or filter is applied here.
		return FactoryDAO.getInstance().getLigneTierQuestionDaoBase(context).getAll();
	}

	@Override
	public LigneTierQuestion maxOfFieldItem(String field) throws Exception {
		// The field name is passed through unchanged. Exceptions are not wrapped, so the signature
		// declares Exception.
		return FactoryDAO.getInstance().getLigneTierQuestionDaoBase(context).maxOfFieldItem(field);
	}

	@Override
	public LigneTierQuestion minOfFieldItem(String field) throws Exception {
		return FactoryDAO.getInstance().getLigneTierQuestionDaoBase(context).minOfFieldItem(field);
	}
	@Override
	public QueryBuilder<LigneTierQuestion, Integer> getQueryBuilder() {
		return FactoryDAO.getInstance().getLigneTierQuestionDaoBase(context).getQueryBuilder();
	}

	@Override
	public void createWithTransaction(List<LigneTierQuestion> items) {
		FactoryDAO.getInstance().getLigneTierQuestionDaoBase(context).createWithTransaction(items);
	}

	@Override
	public void updateWithTransaction(List<LigneTierQuestion> items) {
		FactoryDAO.getInstance().getLigneTierQuestionDaoBase(context).updateWithTransaction(items);
	}

	@Override
	public void deleteWithTransaction(List<Integer> items) {
		FactoryDAO.getInstance().getLigneTierQuestionDaoBase(context).deleteWithTransaction(items);
	}
}
