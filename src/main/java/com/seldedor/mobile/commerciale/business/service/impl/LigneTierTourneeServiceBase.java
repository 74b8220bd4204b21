/*
 * Lets callers store, load, delete and query LigneTierTournee rows, holding only the Context given
 * to its constructor. The delegating methods each obtain the DAO from FactoryDAO.getInstance()
 * with that Context on every call and forward their arguments. No exception is caught or
 * rewrapped, so failures surface exactly as the DAO raises them.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.LigneTierTournee;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.ILigneTierTourneeServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public class LigneTierTourneeServiceBase implements ILigneTierTourneeServiceBase {
	/**
	 * Passed to FactoryDAO on each call. It is set only through the constructor.
	 */
	Context context;

	public  LigneTierTourneeServiceBase(Context ctx) {
		this.context = ctx;
	}

	@Override
	public int save(LigneTierTournee model) throws ServiceException {
		return FactoryDAO.getInstance().getLigneTierTourneeDaoBase(context).save(model);
	}

	@Override
	public int update(LigneTierTournee model) throws ServiceException {
		return FactoryDAO.getInstance().getLigneTierTourneeDaoBase(context).update(model);
	}

	@Override
	public int delete(int id) throws ServiceException {
		return FactoryDAO.getInstance().getLigneTierTourneeDaoBase(context).delete(id);
	}

	@Override
	public LigneTierTournee findById(int id) throws ServiceException {
		return FactoryDAO.getInstance().getLigneTierTourneeDaoBase(context).findById(id);
	}

	@Override
	public List<LigneTierTournee> getAll() throws ServiceException {
		return FactoryDAO.getInstance().getLigneTierTourneeDaoBase(context).getAll();
	}

	@Override
	public LigneTierTournee maxOfFieldItem(String field) throws Exception {
		return FactoryDAO.getInstance().getLigneTierTourneeDaoBase(context).maxOfFieldItem(field);
	}

	@Override
	public int getCount(String query) { return 0; }

	@Override
	public LigneTierTournee minOfFieldItem(String field) throws Exception {
		return FactoryDAO.getInstance().getLigneTierTourneeDaoBase(context).minOfFieldItem(field);
	}
	@Override
	public QueryBuilder<LigneTierTournee, Integer> getQueryBuilder() {
		return FactoryDAO.getInstance().getLigneTierTourneeDaoBase(context).getQueryBuilder();
	}

	@Override
	public void createWithTransaction(List<LigneTierTournee> items) {
		FactoryDAO.getInstance().getLigneTierTourneeDaoBase(context).createWithTransaction(items);
	}

	@Override
	public void updateWithTransaction(List<LigneTierTournee> items) {
		FactoryDAO.getInstance().getLigneTierTourneeDaoBase(context).updateWithTransaction(items);
	}

	@Override
	public void deleteWithTransaction(List<Integer> items) {
		FactoryDAO.getInstance().getLigneTierTourneeDaoBase(context).deleteWithTransaction(items);
	}
}
