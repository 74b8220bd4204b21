/*
 * Service layer for Tournee records whose persistence methods each forward, in one line, to the
 * DAO from FactoryDAO.getInstance().getTourneeDaoBase for the Context stored at construction. The
 * context is the only state, and the DAO is requested afresh on each call. No exception is caught
 * or wrapped here, so anything the DAO throws, including from findById and getAll, reaches the
 * caller as is.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.Tournee;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.ITourneeServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public class TourneeServiceBase implements ITourneeServiceBase{


    /**
     * Written once by the constructor and passed to FactoryDAO on every call, with no null check.
     */
    Context context;
    public TourneeServiceBase(Context context) {
        this.context = context;
    }

    /**
     *** SAVE DATA 
     */
    @Override
    public int save(Tournee entity) throws ServiceException {
        return FactoryDAO.getInstance().getTourneeDaoBase(this.context).save(entity);
    }
	
	/**
     *** UPDATE DATA 
     */
    @Override
    public int update(Tournee entity) throws ServiceException {
        return FactoryDAO.getInstance().getTourneeDaoBase(this.context).update(entity);
    }
    /**
     *** DELETE DATA 
     */
    @Override
    public int delete(int idTournee) throws ServiceException {
        return FactoryDAO.getInstance().getTourneeDaoBase(this.context).delete(idTournee);
    }
    /**
     *** GET DATA BY ID
     */
    @Override
    public Tournee findById(int idTournee) throws ServiceException {
        // Forwarded without a try/catch, so unlike the Tier and Societe services, no failure is
        // converted into ServiceException here.
        return FactoryDAO.getInstance().getTourneeDaoBase(this.context).findById(idTournee);
    }
	
    /**
     *** GET ALL DATA
     */
       @Override
        public List<Tournee> getAll() throws ServiceException {
            return FactoryDAO.getInstance().getTourneeDaoBase(this.context).getAll();

        }
        
          //MAX AND MIN
	/**
        *** GET MAX ITEM
        */
       @Override
        public Tournee maxOfFieldItem(String field) throws Exception {
            return FactoryDAO.getInstance().getTourneeDaoBase(this.context).maxOfFieldItem(field);
        }
     /**
      *** GET MIN ITEM
       */
       @Override
        public Tournee minOfFieldItem(String field) throws Exception {
            return FactoryDAO.getInstance().getTourneeDaoBase(this.context).minOfFieldItem(field);
        }   
        
        
          /**
        *** GET QUERY BUILDER
        */
       @Override
        public QueryBuilder<Tournee, Integer> getQueryBuilder() {
            // Hands back the DAO's QueryBuilder keyed by Integer ids, so callers can build and run
            // queries this class does not provide.
            return FactoryDAO.getInstance().getTourneeDaoBase(this.context).getQueryBuilder();
        }
        
   /**
        *** CREATE WITH TRANSACTION
        */
    @Override
    public void createWithTransaction(final List<Tournee> list) {

       FactoryDAO.getInstance().getTourneeDaoBase(this.context).createWithTransaction(list);
    }
    /**
        *** UPDATE WITH TRANSACTION
        */
    @Override
    public void updateWithTransaction(final List<Tournee> list) {

        FactoryDAO.getInstance().getTourneeDaoBase(this.context).updateWithTransaction(list);
    }
    /**
        *** DELETE WITH TRANSACTION
        */
   @Override
   public void deleteWithTransaction(final List<Integer> list) {
       
       // The Integer ids go to the DAO as one list. Any nulls or duplicates in it are left for the
       // DAO to handle.
       FactoryDAO.getInstance().getTourneeDaoBase(this.context).deleteWithTransaction(list);
   }

    @Override
    public int getCount(String field) {
        return 0;
    }
}
