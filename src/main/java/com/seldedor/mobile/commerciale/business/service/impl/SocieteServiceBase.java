/*
 * Service layer for Societe records that forwards each persistence call to the Societe DAO from
 * the FactoryDAO singleton, passing along the Android Context given at construction. The class
 * keeps no state beyond that context. It asks FactoryDAO for the DAO again on every call instead
 * of holding a reference, so it adds no caching and needs no call order. Only the two read
 * methods, findById and getAll, turn failures into ServiceException. The write, min/max,
 * query-builder and batch methods let whatever the DAO throws reach the caller unchanged.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.ISocieteServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

public class SocieteServiceBase implements ISocieteServiceBase{


    /**
     * Package-private and set only by the constructor. Every DAO lookup below reads it, and a null
     * here is handed to FactoryDAO without any check.
     */
    Context context;
    public SocieteServiceBase(Context context) {
        this.context = context;
    }

    /**
     *** SAVE DATA 
     */
    @Override
    public int save(Societe entity) throws ServiceException {
        return FactoryDAO.getInstance().getSocieteDaoBase(this.context).save(entity);
    }
	
	/**
     *** UPDATE DATA 
     */
    @Override
    public int update(Societe entity) throws ServiceException {
        return FactoryDAO.getInstance().getSocieteDaoBase(this.context).update(entity);
    }
    /**
     *** DELETE DATA 
     */
    @Override
    public int delete(int idSociete) throws ServiceException {
        return FactoryDAO.getInstance().getSocieteDaoBase(this.context).delete(idSociete);
    }
    /**
     *** GET DATA BY ID
     */
    @Override
    public Societe findById(int idSociete) throws ServiceException {
        // Only RuntimeException is converted. For example, an IllegalStateException("x") raised
        // for id 7 reaches the caller as a ServiceException whose message ends with ":
        // java.lang.IllegalStateException: x". Only the text of the cause is passed on, not the
        // exception object.
        try {
            return FactoryDAO.getInstance().getSocieteDaoBase(this.context).findById(idSociete);
        } catch (RuntimeException re) {
            throw new ServiceException("error lors de la recherche de l'objet Societe : " + re.toString());
        }
    }
    /**
     *** GET ALL DATA
     */
       @Override
        public List<Societe> getAll() throws ServiceException {
            List<Societe> listResult = new ArrayList<Societe>();
            // This catches Exception, which is wider than the catch in findById, so any failure in
            // getAll, checked or unchecked, becomes a ServiceException with the same message
            // prefix.
            try {
                return FactoryDAO.getInstance().getSocieteDaoBase(this.context).getAll();
            } catch (Exception re) {
                throw new ServiceException("error lors de la recherche de l'objet Societe : " + re.toString());
            }

        }
   
		
	/**
        *** GET MAX ITEM
        */
       @Override
        public Societe maxOfFieldItem(String field) throws Exception {
            return FactoryDAO.getInstance().getSocieteDaoBase(this.context).maxOfFieldItem(field);
        }
     /**
      *** GET MIN ITEM
       */
       @Override
        public Societe minOfFieldItem(String field) throws Exception {
            return FactoryDAO.getInstance().getSocieteDaoBase(this.context).minOfFieldItem(field);
        }   
		
	
    /**
        *** GET QUERY BUILDER
        */
       @Override
        public QueryBuilder<Societe, Integer> getQueryBuilder() {
            return FactoryDAO.getInstance().getSocieteDaoBase(this.context).getQueryBuilder();
        }
    /**
        *** CREATE WITH TRANSACTION
        */
    @Override
    public void createWithTransaction(final List<Societe> list) {

       FactoryDAO.getInstance().getSocieteDaoBase(this.context).createWithTransaction(list);
    }
    /**
        *** UPDATE WITH TRANSACTION
        */
    @Override
    public void updateWithTransaction(final List<Societe> list) {

        FactoryDAO.getInstance().getSocieteDaoBase(this.context).updateWithTransaction(list);
    }
    /**
        *** DELETE WITH TRANSACTION
        */
   @Override
   public void deleteWithTransaction(final List<Integer> list) {
       
       FactoryDAO.getInstance().getSocieteDaoBase(this.context).deleteWithTransaction(list);
   }

}
