/*
 * Service layer for StatistiquesTournee records. Every method takes the Context stored at
 * construction, asks the FactoryDAO singleton for getStatistiquesTourneeDaoBase, and returns that
 * DAO's result directly. No exceptions are caught or translated anywhere, so the ServiceException
 * and Exception clauses on the signatures cover only what the DAO may throw, not anything raised
 * here. Single-record calls, field-based min/max lookups, a raw QueryBuilder and list-based batch
 * calls all go to the same DAO.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.StatistiquesTournee;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.IStatistiquesTourneeServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public class StatistiquesTourneeServiceBase implements IStatistiquesTourneeServiceBase{


    /**
     * Assigned only in the constructor and used for every DAO lookup. A null context is forwarded
     * without a check.
     */
    Context context;
    public StatistiquesTourneeServiceBase(Context context) {
        this.context = context;
    }

    /**
     *** SAVE DATA 
     */
    @Override
    public int save(StatistiquesTournee entity) throws ServiceException {
        return FactoryDAO.getInstance().getStatistiquesTourneeDaoBase(this.context).save(entity);
    }
	
	/**
     *** UPDATE DATA 
     */
    @Override
    public int update(StatistiquesTournee entity) throws ServiceException {
        return FactoryDAO.getInstance().getStatistiquesTourneeDaoBase(this.context).update(entity);
    }
    /**
     *** DELETE DATA 
     */
    @Override
    public int delete(int idStats) throws ServiceException {
        // delete takes a primitive int, while findById takes a boxed Integer. A caller holding a
        // null Integer can therefore reach findById, but the call to delete would fail while
        // unboxing, before this method runs.
        return FactoryDAO.getInstance().getStatistiquesTourneeDaoBase(this.context).delete(idStats);
    }
    /**
     *** GET DATA BY ID
     */
    @Override
    public StatistiquesTournee findById(Integer idStats) throws ServiceException {
        // The Integer is forwarded as is. What a null id, or an id with no row, produces depends
        // on the DAO, because nothing here converts or checks it.
        return FactoryDAO.getInstance().getStatistiquesTourneeDaoBase(this.context).findById(idStats);
    }
	
    /**
     *** GET ALL DATA
     */
       @Override
        public List<StatistiquesTournee> getAll() throws ServiceException {
            return FactoryDAO.getInstance().getStatistiquesTourneeDaoBase(this.context).getAll();

        }
        
          //MAX AND MIN
	/**
        *** GET MAX ITEM
        */
       @Override
        public StatistiquesTournee maxOfFieldItem(String field) throws Exception {
            return FactoryDAO.getInstance().getStatistiquesTourneeDaoBase(this.context).maxOfFieldItem(field);
        }
     /**
      *** GET MIN ITEM
       */
       @Override
        public StatistiquesTournee minOfFieldItem(String field) throws Exception {
            return FactoryDAO.getInstance().getStatistiquesTourneeDaoBase(this.context).minOfFieldItem(field);
        }   
        
        
          /**
        *** GET QUERY BUILDER
        */
       @Override
        public QueryBuilder<StatistiquesTournee, Integer> getQueryBuilder() {
            // Exposes the DAO's QueryBuilder keyed by Integer ids, the same id type that
            // deleteWithTransaction takes, so callers can compose filters this class does not
            // offer.
            return FactoryDAO.getInstance().getStatistiquesTourneeDaoBase(this.context).getQueryBuilder();
        }
        
   /**
        *** CREATE WITH TRANSACTION
        */
    @Override
    public void createWithTransaction(final List<StatistiquesTournee> list) {

       FactoryDAO.getInstance().getStatistiquesTourneeDaoBase(this.context).createWithTransaction(list);
    }
    /**
        *** UPDATE WITH TRANSACTION
        */
    @Override
    public void updateWithTransaction(final List<StatistiquesTournee> list) {

        FactoryDAO.getInstance().getStatistiquesTourneeDaoBase(this.context).updateWithTransaction(list);
    }
    /**
        *** DELETE WITH TRANSACTION
        */
   @Override
   public void deleteWithTransaction(final List<Integer> list) {
       
       FactoryDAO.getInstance().getStatistiquesTourneeDaoBase(this.context).deleteWithTransaction(list);
   }

}
