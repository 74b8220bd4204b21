/*
 * Service layer for Statistiques records in which each method is a one-line pass-through to the
 * DAO returned by FactoryDAO.getInstance().getStatistiqesDaoBase for the stored Context. The class
 * holds only that context and requests the DAO afresh on every call. Unlike the Societe and Tier
 * services, no method here catches anything. findById and getAll declare ServiceException, but any
 * exception the DAO raises reaches the caller exactly as thrown.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.Statistiques;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.IStatistiquesServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public class StatistiquesServiceBase implements IStatistiquesServiceBase{


    /**
     * Set once by the constructor and read on every call. Nothing here checks it for null before
     * it is passed to FactoryDAO.
     */
    Context context;
    public StatistiquesServiceBase(Context context) {
        this.context = context;
    }

    /**
     *** SAVE DATA 
     */
    @Override
    public int save(Statistiques entity) throws ServiceException {
        return FactoryDAO.getInstance().getStatistiqesDaoBase(this.context).save(entity);
    }
	
	/**
     *** UPDATE DATA 
     */
    @Override
    public int update(Statistiques entity) throws ServiceException {
        return FactoryDAO.getInstance().getStatistiqesDaoBase(this.context).update(entity);
    }
    /**
     *** DELETE DATA 
     */
    @Override
    public int delete(int idStats) throws ServiceException {
        return FactoryDAO.getInstance().getStatistiqesDaoBase(this.context).delete(idStats);
    }
    /**
     *** GET DATA BY ID
     */
    @Override
    public Statistiques findById(int idStats) throws ServiceException {
        // There is no try/catch here, so an unchecked failure in the lookup propagates as is
        // instead of being wrapped in ServiceException.
        return FactoryDAO.getInstance().getStatistiqesDaoBase(this.context).findById(idStats);
    }
	
    /**
     *** GET ALL DATA
     */
       @Override
        public List<Statistiques> getAll() throws ServiceException {
            return FactoryDAO.getInstance().getStatistiqesDaoBase(this.context).getAll();

        }
        
          //MAX AND MIN
	/**
        *** GET MAX ITEM
        */
       @Override
        public Statistiques maxOfFieldItem(String field) throws Exception {
            // The field name is passed through unchecked. How it maps to a column, and what comes
            // back for an empty table, is decided by the DAO.
            return FactoryDAO.getInstance().getStatistiqesDaoBase(this.context).maxOfFieldItem(field);
        }
     /**
      *** GET MIN ITEM
       */
       @Override
        public Statistiques minOfFieldItem(String field) throws Exception {
            return FactoryDAO.getInstance().getStatistiqesDaoBase(this.context).minOfFieldItem(field);
        }   
        
        
          /**
        *** GET QUERY BUILDER
        */
       @Override
        public QueryBuilder<Statistiques, Integer> getQueryBuilder() {
            return FactoryDAO.getInstance().getStatistiqesDaoBase(this.context).getQueryBuilder();
        }
        
   /**
        *** CREATE WITH TRANSACTION
        */
    @Override
    public void createWithTransaction(final List<Statistiques> list) {

       // The whole list goes to the DAO in a single call. Whether the batch commits as a unit is
       // left to that DAO method, and this method returns nothing to report the outcome.
       FactoryDAO.getInstance().getStatistiqesDaoBase(this.context).createWithTransaction(list);
    }
    /**
        *** UPDATE WITH TRANSACTION
        */
    @Override
    public void updateWithTransaction(final List<Statistiques> list) {

        FactoryDAO.getInstance().getStatistiqesDaoBase(this.context).updateWithTransaction(list);
    }
    /**
        *** DELETE WITH TRANSACTION
        */
   @Override
   public void deleteWithTransaction(final List<Integer> list) {
       
       FactoryDAO.getInstance().getStatistiqesDaoBase(this.context).deleteWithTransaction(list);
   }

}
