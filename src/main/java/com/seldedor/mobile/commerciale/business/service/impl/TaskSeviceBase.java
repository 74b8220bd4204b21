/*
 * Service layer for Task records in which every method forwards to the DAO from
 * FactoryDAO.getInstance().getTaskDaoBase for the Context stored at construction. It has the same
 * save/update/delete, lookup, min/max, query-builder and batch calls as the other services. It
 * also adds a second getAll that takes a field and a boolean. Nothing is caught or translated, so
 * DAO exceptions surface unchanged.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.Task;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.ITaskServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public class TaskSeviceBase implements ITaskServiceBase{


    /**
     * The only state, set by the constructor and read on every DAO lookup without a null check.
     */
    Context context;
    public TaskSeviceBase(Context context) {
        this.context = context;
    }

    /**
     *** SAVE DATA 
     */
    @Override
    public int save(Task entity) throws ServiceException {
        return FactoryDAO.getInstance().getTaskDaoBase(this.context).save(entity);
    }
	
	/**
     *** UPDATE DATA 
     */
    @Override
    public int update(Task entity) throws ServiceException {
        return FactoryDAO.getInstance().getTaskDaoBase(this.context).update(entity);
    }
    /**
     *** DELETE DATA 
     */
    @Override
    public int delete(int idTask) throws ServiceException {
        return FactoryDAO.getInstance().getTaskDaoBase(this.context).delete(idTask);
    }
    /**
     *** GET DATA BY ID
     */
    @Override
    public Task findById(int idTask) throws ServiceException {
        // There is no try/catch, so an unchecked failure from the lookup propagates unchanged
        // rather than as ServiceException.
        return FactoryDAO.getInstance().getTaskDaoBase(this.context).findById(idTask);
    }
   /**
     *** GET ALL DATA
     */
       @Override
        public List<Task> getAll() throws ServiceException {
            return FactoryDAO.getInstance().getTaskDaoBase(this.context).getAll();

	}
       /**
     *** GET ALL DATA ORDER
     */
     @Override
     public List<Task> getAll(String field, boolean valueOrder) {
         // field and the boolean valueOrder are passed unchanged to the DAO's two-argument getAll,
         // which defines how they order the rows. Unlike the no-argument getAll, this overload
         // declares no ServiceException, so only unchecked exceptions can leave it.
         return FactoryDAO.getInstance().getTaskDaoBase(this.context).getAll(field, valueOrder); 
     }
  //MAX AND MIN
	/**
        *** GET MAX ITEM
        */
       @Override
        public Task maxOfFieldItem(String field) throws Exception {
            return FactoryDAO.getInstance().getTaskDaoBase(this.context).maxOfFieldItem(field);
        }
     /**
      *** GET MIN ITEM
       */
       @Override
        public Task minOfFieldItem(String field) throws Exception {
            return FactoryDAO.getInstance().getTaskDaoBase(this.context).minOfFieldItem(field);
        }   
        
    /**
        *** GET QUERY BUILDER
        */
       @Override
        public QueryBuilder<Task, Integer> getQueryBuilder() {
            return FactoryDAO.getInstance().getTaskDaoBase(this.context).getQueryBuilder();
        }
    
           /**
        *** CREATE WITH TRANSACTION
        */
    @Override
    public void createWithTransaction(final List<Task> list) {

       // The list reference is passed as is. This method does not check it for null or empty, and
       // it reports no result.
       FactoryDAO.getInstance().getTaskDaoBase(this.context).createWithTransaction(list);
    }
    /**
        *** UPDATE WITH TRANSACTION
        */
    @Override
    public void updateWithTransaction(final List<Task> list) {

        FactoryDAO.getInstance().getTaskDaoBase(this.context).updateWithTransaction(list);
    }
    /**
        *** DELETE WITH TRANSACTION
        */
   @Override
   public void deleteWithTransaction(final List<Integer> list) {
       
       FactoryDAO.getInstance().getTaskDaoBase(this.context).deleteWithTransaction(list);
   }

}
