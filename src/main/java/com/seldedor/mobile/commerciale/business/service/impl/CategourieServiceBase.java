/*
 * Serves Categourie records by passing each request straight to the DAO that FactoryDAO returns
 * for the context stored at construction, looking the DAO up from the factory singleton on every
 * call. No method here catches anything: whatever the DAO returns or throws reaches the caller
 * directly, so a failed lookup arrives as the DAO's own exception rather than as a
 * ServiceException.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.Categourie;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.ICategourieServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public class CategourieServiceBase implements ICategourieServiceBase  {
    /**
     * Passed to the factory on each call so it can supply the DAO for this context; assigned once
     * by the constructor.
     */
    private Context context;

    public CategourieServiceBase(Context context){
        this.context = context;
    }
    @Override
    public int save(Categourie categourie) throws ServiceException {
        return FactoryDAO.getInstance().getCategourieDaoBase(context).save(categourie);
    }

    @Override
    public int update(Categourie categourie) throws ServiceException {
        return FactoryDAO.getInstance().getCategourieDaoBase(context).update(categourie);
    }

    @Override
    public int delete(int id) throws ServiceException {
        return FactoryDAO.getInstance().getCategourieDaoBase(context).delete(id);
    }

    @Override
    public Categourie findById(int id)throws ServiceException {
        // No try/catch here, so a DAO failure reaches the caller in its own form even though
        // ServiceException is declared.
        return FactoryDAO.getInstance().getCategourieDaoBase(context).findById(id);
    }

    @Override
    public List<Categourie> getAll() throws ServiceException {
        // The DAO's list is returned directly, and its exceptions are not converted either.
        return FactoryDAO.getInstance().getCategourieDaoBase(context).getAll();
    }

    @Override
    public Categourie maxOfFieldItem(String field) throws Exception  {
        // The field name goes to the DAO unchecked; failures come back as plain Exception.
        return FactoryDAO.getInstance().getCategourieDaoBase(context).maxOfFieldItem(field);
    }

    @Override
    public Categourie minOfFieldItem(String field) throws Exception  {
        return FactoryDAO.getInstance().getCategourieDaoBase(context).minOfFieldItem(field);
    }



    @Override
    public void createWithTransaction(List<Categourie> list) {
        // The whole list is handed to the DAO in one call; only an unchecked exception can signal
        // failure.
        FactoryDAO.getInstance().getCategourieDaoBase(context).createWithTransaction(list);
    }

    @Override
    public void updateWithTransaction(List<Categourie> list) {
        FactoryDAO.getInstance().getCategourieDaoBase(context).updateWithTransaction(list);
    }

    @Override
    public QueryBuilder<Categourie, Integer> getQueryBuilder() {
        // Gives callers the DAO's ORMLite QueryBuilder for their own Categourie queries with
        // Integer ids.
        return FactoryDAO.getInstance().getCategourieDaoBase(context).getQueryBuilder();
    }

    @Override
    public void deleteWithTransaction(List<Integer> list) {
        // Removes rows by id in one DAO call, the batch form of delete(int).
        FactoryDAO.getInstance().getCategourieDaoBase(context).deleteWithTransaction(list);
    }

    @Override
    public int getCount(String where) {
        return 0;
    }
}
