/*
 * Forwards Etat persistence calls to the Etat DAO from the FactoryDAO singleton, looked up with
 * the Context held since construction. The single-entity methods, listing, the min/max lookups and
 * the query builder all reach the DAO directly. None of them adds exception wrapping, so DAO
 * failures reach callers unchanged.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.Etat;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.IEtatServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public class EtatSeviceBase implements IEtatServiceBase {
    Context context;

    public EtatSeviceBase(Context context) {
        this.context = context;
    }

    @Override
    public int save(Etat etat) throws ServiceException {

        return FactoryDAO.getInstance().getEtatDaoBase(context).save(etat);
    }

    @Override
    public int update(Etat etat) throws ServiceException {
        return FactoryDAO.getInstance().getEtatDaoBase(context).update(etat);
    }

    @Override
    public int delete(int id) throws ServiceException {
        return FactoryDAO.getInstance().getEtatDaoBase(context).delete(id);
    }

    /**
     * Returns the DAO's result directly. Any ServiceException the DAO raises passes through, and
     * unchecked failures are not converted.
     */
    @Override
    public Etat findById(int id) throws ServiceException {
        return FactoryDAO.getInstance().getEtatDaoBase(context).findById(id);
    }

    /**
     * The list comes straight from the DAO, with no copying or filtering here.
     */
    @Override
    public List<Etat> getAll() throws ServiceException {
        return FactoryDAO.getInstance().getEtatDaoBase(context).getAll();
    }



	@Override
	public void createWithTransaction(List<Etat> entitys) {
	}

	@Override
	public void updateWithTransaction(List<Etat> entitys) {
	}

	@Override
	public void deleteWithTransaction(List<Integer> uids) {
	}

	@Override
	public Etat maxOfFieldItem(String fieldItem) throws Exception {
        return FactoryDAO.getInstance().getEtatDaoBase(context)
                .maxOfFieldItem(fieldItem);
	}

	@Override
	public Etat minOfFieldItem(String fieldItem) throws Exception {
        return FactoryDAO.getInstance().getEtatDaoBase(context)
                .minOfFieldItem(fieldItem);
	}

	/**
	 * Callers build Etat queries themselves with this ORMLite builder, keyed by Integer ids.
	 */
	@Override
	public QueryBuilder<Etat, Integer> getQueryBuilder() {
        return FactoryDAO.getInstance().getEtatDaoBase(context)
                .getQueryBuilder();
	}



	@Override
	public int getCount(String field) {
		return 0;
	}
}
