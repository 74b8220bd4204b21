/*
 * Service layer for Tier records that delegates each persistence call to the DAO from
 * FactoryDAO.getInstance().getTierDaoBase, using the Context passed to the constructor. findById
 * and the plain getAll turn failures into ServiceException. The ordered getAll instead logs any
 * failure and returns an empty list, so it never throws a checked or unchecked Exception. The
 * remaining calls pass DAO exceptions straight through. The DAO is fetched anew on every call, and
 * the context is the only shared state.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.ITierServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

public class TierServiceBase implements ITierServiceBase{


    /**
     * Set only in the constructor and used for every DAO lookup. It is not checked for null.
     */
    Context context;
    public TierServiceBase(Context context) {
        this.context = context;
    }

    /**
     *** SAVE DATA 
     */
    @Override
    public int save(Tier entity) throws ServiceException {
        return FactoryDAO.getInstance().getTierDaoBase(this.context).save(entity);
    }
	
	/**
     *** UPDATE DATA 
     */
    @Override
    public int update(Tier entity) throws ServiceException {
        return FactoryDAO.getInstance().getTierDaoBase(this.context).update(entity);
    }
    /**
     *** DELETE DATA 
     */
    @Override
    public int delete(int idTier) throws ServiceException {
        return FactoryDAO.getInstance().getTierDaoBase(this.context).delete(idTier);
    }
    /**
     *** GET DATA BY ID
     */
    @Override
    public Tier findById(int idTier) throws ServiceException {
        // Unchecked failures only. For example, an IllegalStateException("x") for id 3 becomes a
        // ServiceException whose message ends with ": java.lang.IllegalStateException: x".
        try {
            return FactoryDAO.getInstance().getTierDaoBase(this.context).findById(idTier);
        } catch (RuntimeException re) {
            throw new ServiceException("error lors de la recherche de l'objet Tier : " + re.toString());
        }
    }
    /**
     *** GET ALL DATA
     */
       @Override
        public List<Tier> getAll() throws ServiceException {
            List<Tier> listResult = new ArrayList<Tier>();
            try {
                // Catches any Exception and rethrows it as ServiceException with the Tier prefix.
                return FactoryDAO.getInstance().getTierDaoBase(this.context).getAll();
            } catch (Exception re) {
                throw new ServiceException("error lors de la recherche de l'objet Tier : " + re.toString());
            }

        }
       /**
        * An ordered read that never throws an Exception. On failure it calls Log.e with the French
        * message as the tag and the exception's toString as the log line, then returns the new
        * empty ArrayList. To the caller, a failure therefore looks the same as a table with no
        * rows.
        */
       @Override
       public List<Tier> getAll(String field, boolean ascOrDesc) {
         List<Tier> listResult = new ArrayList<Tier>();
         try {
            return FactoryDAO.getInstance().getTierDaoBase(this.context).getAll(field, ascOrDesc);
        } catch (Exception re) {
           Log.e("error lors de la recherche de l'objet Tier : ", re.toString());
        }
         
         return listResult;
    }
	/**
        *** GET MAX ITEM
        */
       @Override
        public Tier maxOfFieldItem(String field) throws Exception {
            return FactoryDAO.getInstance().getTierDaoBase(this.context).maxOfFieldItem(field);
        }
     /**
      *** GET MIN ITEM
       */
       @Override
        public Tier minOfFieldItem(String field) throws Exception {
            return FactoryDAO.getInstance().getTierDaoBase(this.context).minOfFieldItem(field);
        }   
		
	
    /**
        *** GET QUERY BUILDER
        */
       @Override
        public QueryBuilder<Tier, Integer> getQueryBuilder() {
            return FactoryDAO.getInstance().getTierDaoBase(this.context).getQueryBuilder();
        }
    /**
        *** CREATE WITH TRANSACTION
        */
    @Override
    public void createWithTransaction(final List<Tier> list) {

       FactoryDAO.getInstance().getTierDaoBase(this.context).createWithTransaction(list);
    }
    /**
        *** UPDATE WITH TRANSACTION
        */
    @Override
    public void updateWithTransaction(final List<Tier> list) {

        FactoryDAO.getInstance().getTierDaoBase(this.context).updateWithTransaction(list);
    }
    /**
        *** DELETE WITH TRANSACTION
        */
   @Override
   public void deleteWithTransaction(final List<Integer> list) {
       
       FactoryDAO.getInstance().getTierDaoBase(this.context).deleteWithTransaction(list);
   }

}
