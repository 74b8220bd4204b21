/*
 * Persists and queries DepotBO records by fetching the depot DAO from FactoryDAO.getInstance()
 * with the stored Context on each call and forwarding the arguments. No method here catches or
 * translates exceptions, so the caller sees exactly what the DAO throws. The constructor's Context
 * is the only state the methods share.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.DepotBO;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.IDepotServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public class DepotServiceBase implements IDepotServiceBase{

    /**
     * Set once by the constructor and read by every method when it looks up the DAO.
     */
    Context context ;

    public DepotServiceBase(Context context){

        this.context=context ;
    }

    /**
     * The int returned is the DAO's own save result, passed back untouched.
     */
    @Override
    public int save(DepotBO depotBO) throws ServiceException  {
		 return FactoryDAO.getInstance().getDepotDaoBase(this.context).save(depotBO);
    }
    
    @Override
    public int update(DepotBO depotBO) throws ServiceException  {
		return FactoryDAO.getInstance().getDepotDaoBase(this.context).update(depotBO);
    }
    
    @Override
    public int delete(int id) throws ServiceException  {
		return FactoryDAO.getInstance().getDepotDaoBase(this.context).delete(id);
    }

    /**
     * Has no try/catch, unlike findById in several services in this package. Any exception from
     * the DAO reaches the caller unwrapped.
     */
    @Override
    public DepotBO findById(int id) throws ServiceException {
    		return FactoryDAO.getInstance().getDepotDaoBase(this.context).findById(id);
    }
     
    /**
     * Returns the DAO's list as is, and the DAO's exceptions pass through unchanged.
     */
    @Override
    public List<DepotBO> getAll() throws ServiceException {
    		return FactoryDAO.getInstance().getDepotDaoBase(this.context).getAll();
    }
  
    /**
     * The field name is forwarded without checks. The method declares plain Exception, so callers
     * need a broad catch.
     */
    @Override
    public DepotBO maxOfFieldItem(String field) throws Exception {
        return FactoryDAO.getInstance().getDepotDaoBase(this.context).maxOfFieldItem(field);
    }

    @Override
    public DepotBO minOfFieldItem(String field) throws Exception {
        return FactoryDAO.getInstance().getDepotDaoBase(this.context).minOfFieldItem(field);
    }

    /**
     * Exposes the ORMLite QueryBuilder keyed by Integer ids for custom queries.
     */
    @Override
    public QueryBuilder<DepotBO, Integer> getQueryBuilder() {
        return FactoryDAO.getInstance().getDepotDaoBase(this.context).getQueryBuilder();
    }

    /**
     * One DAO call handles the whole list. This service adds no empty-list or null check.
     */
    @Override
    public void createWithTransaction(List<DepotBO> items) {
		FactoryDAO.getInstance().getDepotDaoBase(this.context).createWithTransaction(items);
    }

    @Override
    public void updateWithTransaction(List<DepotBO> items) {
		FactoryDAO.getInstance().getDepotDaoBase(this.context).updateWithTransaction(items);
    }

    /**
     * Expects Integer primary keys, not DepotBO objects.
     */
    @Override
    public void deleteWithTransaction(List<Integer> items) {
		FactoryDAO.getInstance().getDepotDaoBase(this.context).deleteWithTransaction(items);
    }
    
}
