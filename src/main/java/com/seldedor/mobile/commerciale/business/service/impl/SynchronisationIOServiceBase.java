/*
 * Service layer for SynchronisationIO records that hands each persistence call to the DAO obtained
 * from FactoryDAO.getInstance().getSynchronisationIODaoBase, using the Context received in the
 * constructor. The DAO is fetched again on every call, and the context is the only state. Reads
 * are guarded: findById wraps unchecked failures and getAll wraps any Exception into a
 * ServiceException with a fixed French prefix. Saves, updates, deletes, min/max lookups, the query
 * builder and the batch calls pass DAO exceptions through untouched.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.SynchronisationIO;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.ISynchronisationIOServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

public class SynchronisationIOServiceBase implements ISynchronisationIOServiceBase{


    /**
     * Package-private context, written only by the constructor and read by every method. It is not
     * checked for null.
     */
    Context context;
    public SynchronisationIOServiceBase(Context context) {
        this.context = context;
    }

    /**
     *** SAVE DATA 
     */
    @Override
    public int save(SynchronisationIO entity) throws ServiceException {
        return FactoryDAO.getInstance().getSynchronisationIODaoBase(this.context).save(entity);
    }
	
	/**
     *** UPDATE DATA 
     */
    @Override
    public int update(SynchronisationIO entity) throws ServiceException {
        return FactoryDAO.getInstance().getSynchronisationIODaoBase(this.context).update(entity);
    }
    /**
     *** DELETE DATA 
     */
    @Override
    public int delete(int idLogSynchro) throws ServiceException {
        // The idLogSynchro key is used unchanged, and the int returned is whatever the DAO
        // reports.
        return FactoryDAO.getInstance().getSynchronisationIODaoBase(this.context).delete(idLogSynchro);
    }
    /**
     *** GET DATA BY ID
     */
    @Override
    public SynchronisationIO findById(int idLogSynchro) throws ServiceException {
        // Only unchecked exceptions are caught. If the DAO throws a NullPointerException with no
        // message for id 12, the caller receives a ServiceException reading "error lors de la
        // recherche de l'objet SynchronisationIO : java.lang.NullPointerException", because
        // toString on an exception with no message yields just the class name.
        try {
            return FactoryDAO.getInstance().getSynchronisationIODaoBase(this.context).findById(idLogSynchro);
        } catch (RuntimeException re) {
            throw new ServiceException("error lors de la recherche de l'objet SynchronisationIO : " + re.toString());
        }
    }
    /**
     *** GET ALL DATA
     */
       @Override
        public List<SynchronisationIO> getAll() throws ServiceException {
            List<SynchronisationIO> listResult = new ArrayList<SynchronisationIO>();
            try {
                // Any Exception, not only RuntimeException, is converted here. Callers of getAll
                // therefore get either the DAO's list or a ServiceException, never another
                // Exception subtype.
                return FactoryDAO.getInstance().getSynchronisationIODaoBase(this.context).getAll();
            } catch (Exception re) {
                throw new ServiceException("error lors de la recherche de l'objet SynchronisationIO : " + re.toString());
            }

        }
   
		
	/**
        *** GET MAX ITEM
        */
       @Override
        public SynchronisationIO maxOfFieldItem(String field) throws Exception {
            return FactoryDAO.getInstance().getSynchronisationIODaoBase(this.context).maxOfFieldItem(field);
        }
     /**
      *** GET MIN ITEM
       */
       @Override
        public SynchronisationIO minOfFieldItem(String field) throws Exception {
            return FactoryDAO.getInstance().getSynchronisationIODaoBase(this.context).minOfFieldItem(field);
        }   
		
	
    /**
        *** GET QUERY BUILDER
        */
       @Override
        public QueryBuilder<SynchronisationIO, Integer> getQueryBuilder() {
            return FactoryDAO.getInstance().getSynchronisationIODaoBase(this.context).getQueryBuilder();
        }
    /**
        *** CREATE WITH TRANSACTION
        */
    @Override
    public void createWithTransaction(final List<SynchronisationIO> list) {

       FactoryDAO.getInstance().getSynchronisationIODaoBase(this.context).createWithTransaction(list);
    }
    /**
        *** UPDATE WITH TRANSACTION
        */
    @Override
    public void updateWithTransaction(final List<SynchronisationIO> list) {

        FactoryDAO.getInstance().getSynchronisationIODaoBase(this.context).updateWithTransaction(list);
    }
    /**
        *** DELETE WITH TRANSACTION
        */
   @Override
   public void deleteWithTransaction(final List<Integer> list) {
       
       FactoryDAO.getInstance().getSynchronisationIODaoBase(this.context).deleteWithTransaction(list);
   }

}
