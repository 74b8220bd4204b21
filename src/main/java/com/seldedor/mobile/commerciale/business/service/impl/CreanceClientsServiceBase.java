/*
 * Gives the app save, update, delete, lookup, min/max and batch access to CreanceClients rows. It
 * also exposes a raw ORMLite query builder. Each method fetches the CreanceClients DAO from
 * FactoryDAO.getInstance() with the Context held since construction, then forwards its arguments.
 * Only findById and getAll add behaviour: they catch failures and rethrow them as ServiceException
 * with the original exception's toString text in the message. The other methods let DAO exceptions
 * pass through untouched.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.CreanceClients;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.ICreanceClientsServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

public class CreanceClientsServiceBase implements ICreanceClientsServiceBase{

    /**
     * Set once in the constructor and passed to every DAO lookup in this class.
     */
    Context context ;

    public CreanceClientsServiceBase(Context context){

        this.context=context ;
    }

    /**
     * Returns the DAO's int result as is; no exception is caught or translated here.
     */
    @Override
    public int save(CreanceClients creanceClients) throws ServiceException  {
		 return FactoryDAO.getInstance().getCreanceClientsDaoBase(this.context).save(creanceClients);
    }
    
    @Override
    public int update(CreanceClients creanceClients) throws ServiceException  {
		return FactoryDAO.getInstance().getCreanceClientsDaoBase(this.context).update(creanceClients);
    }
    
    @Override
    public int delete(int id) throws ServiceException  {
		return FactoryDAO.getInstance().getCreanceClientsDaoBase(this.context).delete(id);
    }
    
    /**
     * Only RuntimeException is caught. The new ServiceException is built from a message string
     * alone, so the original's toString text is what survives in it.
     */
    @Override
    public CreanceClients findById(int id) throws ServiceException {
        try {
    		return FactoryDAO.getInstance().getCreanceClientsDaoBase(this.context).findById(id);	
		} catch (RuntimeException re) {
			throw new ServiceException("error lors de la recherche de l'objet CreanceClients : " +re.toString());
		}
    }
     
    /**
     * Catches any Exception, checked or runtime, and turns a failed read into ServiceException.
     * The list returned on success is the DAO's own.
     */
    @Override
    public List<CreanceClients> getAll() throws ServiceException {
        List<CreanceClients> entities = new ArrayList<CreanceClients>();
        try {
    		return FactoryDAO.getInstance().getCreanceClientsDaoBase(this.context).getAll();
		} catch (Exception re) {
			throw new ServiceException("error lors de la recherche de l'objet CreanceClients : " +re.toString());			
		}
    }
  
    /**
     * The field name is forwarded unchecked. Unlike findById, failures here are not wrapped and
     * reach the caller as the DAO threw them.
     */
    @Override
    public CreanceClients maxOfFieldItem(String field) throws Exception {
        return FactoryDAO.getInstance().getCreanceClientsDaoBase(this.context).maxOfFieldItem(field);
    }

    @Override
    public CreanceClients minOfFieldItem(String field) throws Exception {
        return FactoryDAO.getInstance().getCreanceClientsDaoBase(this.context).minOfFieldItem(field);
    }

    /**
     * Hands back the DAO's ORMLite builder, keyed by Integer ids, for queries this service lacks.
     */
    @Override
    public QueryBuilder<CreanceClients, Integer> getQueryBuilder() {
        return FactoryDAO.getInstance().getCreanceClientsDaoBase(this.context).getQueryBuilder();
    }

    /**
     * Passes the list to the DAO in a single call; what happens on an empty list is up to the DAO.
     */
    @Override
    public void createWithTransaction(List<CreanceClients> items) {
		FactoryDAO.getInstance().getCreanceClientsDaoBase(this.context).createWithTransaction(items);
    }

    @Override
    public void updateWithTransaction(List<CreanceClients> items) {
		FactoryDAO.getInstance().getCreanceClientsDaoBase(this.context).updateWithTransaction(items);
    }

    /**
     * Expects primary-key values, not CreanceClients objects, unlike the create and update batch
     * forms.
     */
    @Override
    public void deleteWithTransaction(List<Integer> items) {
		FactoryDAO.getInstance().getCreanceClientsDaoBase(this.context).deleteWithTransaction(items);
    }
    
}
