/*
 * Lets callers store, load, delete and query LigneProduitLivraiseTournee rows, and keeps only the
 * Context passed to its constructor. Each delegating method fetches the DAO from
 * FactoryDAO.getInstance() with that Context on every call, then forwards its arguments and
 * returns the result. No method here catches or wraps exceptions, so DAO failures reach the caller
 * as thrown.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.LigneProduitLivraiseTournee;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.ILigneProduitLivraiseTourneeServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public class LigneProduitLivraiseTourneeServiceBase implements ILigneProduitLivraiseTourneeServiceBase {

	/**
	 * Passed to FactoryDAO on every call. It is set only through the constructor.
	 */
	Context context;

	public  LigneProduitLivraiseTourneeServiceBase(Context ctx) {
		this.context = ctx;
	}

	@Override
	public int save(LigneProduitLivraiseTournee model) throws ServiceException {
		return FactoryDAO.getInstance().getLigneProduitLivraiseTourneeDaoBase(context).save(model);
	}

	@Override
	public int update(LigneProduitLivraiseTournee model) throws ServiceException {
		return FactoryDAO.getInstance().getLigneProduitLivraiseTourneeDaoBase(context).update(model);
	}

	@Override
	public int delete(int id) throws ServiceException {
		return FactoryDAO.getInstance().getLigneProduitLivraiseTourneeDaoBase(context).delete(id);
	}

	/**
	 * The id is an Integer, so a null id reaches the DAO as null.
	 */
	@Override
	public LigneProduitLivraiseTournee findById(Integer id) throws ServiceException {
		return FactoryDAO.getInstance().getLigneProduitLivraiseTourneeDaoBase(context).findById(id);
	}

	@Override
	public List<LigneProduitLivraiseTournee> getAll() throws ServiceException {
		return null;
	}

	@Override
	public LigneProduitLivraiseTournee maxOfFieldItem(String field) throws Exception {
		return null;
	}

	/**
	 * The field name is forwarded unchanged, and the DAO decides what the minimum is.
	 */
	@Override
	public LigneProduitLivraiseTournee minOfFieldItem(String field) throws Exception {
		return FactoryDAO.getInstance().getLigneProduitLivraiseTourneeDaoBase(context).minOfFieldItem(field);
	}
	/**
	 * Gives callers a builder from the DAO for custom queries. Nothing is run here.
	 */
	@Override
	public QueryBuilder<LigneProduitLivraiseTournee, Integer> getQueryBuilder() {
		return FactoryDAO.getInstance().getLigneProduitLivraiseTourneeDaoBase(context).getQueryBuilder();
	}

	/**
	 * The list goes to the DAO in a single call, and the caller gets no result back.
	 */
	@Override
	public void createWithTransaction(List<LigneProduitLivraiseTournee> items) {
		FactoryDAO.getInstance().getLigneProduitLivraiseTourneeDaoBase(context).createWithTransaction(items);
	}

	@Override
	public void updateWithTransaction(List<LigneProduitLivraiseTournee> items) {
		FactoryDAO.getInstance().getLigneProduitLivraiseTourneeDaoBase(context).updateWithTransaction(items);
	}

	/**
	 * Deletes by a list of ids, not by entities.
	 */
	@Override
	public void deleteWithTransaction(List<Integer> items) {
		FactoryDAO.getInstance().getLigneProduitLivraiseTourneeDaoBase(context).deleteWithTransaction(items);
	}
}
