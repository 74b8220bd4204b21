/*
 * Persists and queries Detail_prestation records by looking up their DAO through
 * FactoryDAO.getInstance() with the Context held since construction, then forwarding each call.
 * findById and getAll catch failures and rethrow them as ServiceException whose message includes
 * the original exception's toString. Save, update, delete, the min/max lookups, the query builder
 * and the batch calls return DAO results and exceptions unchanged. The stored Context is the only
 * state the methods share.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.Detail_prestation;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.IDetail_prestationServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

public class Detail_prestationServiceBase implements IDetail_prestationServiceBase{

    /**
     * Package-visible and set only by the constructor. Every method reads it when fetching the
     * DAO.
     */
    Context context ;

    public Detail_prestationServiceBase(Context context){

        this.context=context ;
    }

    /**
     * The int returned is the DAO's save result, unchanged. No exception handling is added.
     */
    @Override
    public int save(Detail_prestation detail_prestation) throws ServiceException  {
		 return FactoryDAO.getInstance().getDetail_prestationDaoBase(this.context).save(detail_prestation);
    }
    
    @Override
    public int update(Detail_prestation detail_prestation) throws ServiceException  {
		return FactoryDAO.getInstance().getDetail_prestationDaoBase(this.context).update(detail_prestation);
    }
    
    /**
     * Deletes by primary key. The DAO's int result is passed back to the caller.
     */
    @Override
    public int delete(int id) throws ServiceException  {
		return FactoryDAO.getInstance().getDetail_prestationDaoBase(this.context).delete(id);
    }

    /**
     * Takes a boxed Integer and forwards it unchanged. Only RuntimeException is caught, and the
     * replacement ServiceException carries just the message text built from the original's
     * toString.
     */
    @Override
    public Detail_prestation findById(Integer id) throws ServiceException  {
        try {
    		return FactoryDAO.getInstance().getDetail_prestationDaoBase(this.context).findById(id);	
		} catch (RuntimeException re) {
			throw new ServiceException("error lors de la recherche de l'objet Detail_prestation : " +re.toString());
		}
    }

    /**
     * Catches any Exception, checked or runtime, so a failed read surfaces as ServiceException. On
     * success the DAO's list is returned directly.
     */
    @Override
    public List<Detail_prestation> getAll() throws ServiceException {
        List<Detail_prestation> entities = new ArrayList<Detail_prestation>();
        try {
    		return FactoryDAO.getInstance().getDetail_prestationDaoBase(this.context).getAll();
		} catch (Exception re) {
			throw new ServiceException("error lors de la recherche de l'objet Detail_prestation : " +re.toString());			
		}
    }
  
    /**
     * The field name is passed through unchecked, and exceptions reach the caller unwrapped.
     */
    @Override
    public Detail_prestation maxOfFieldItem(String field) throws Exception {
        return FactoryDAO.getInstance().getDetail_prestationDaoBase(this.context).maxOfFieldItem(field);
    }

    @Override
    public Detail_prestation minOfFieldItem(String field) throws Exception {
        return FactoryDAO.getInstance().getDetail_prestationDaoBase(this.context).minOfFieldItem(field);
    }

    /**
     * Hands back the DAO's ORMLite builder keyed by Integer ids, for custom queries.
     */
    @Override
    public QueryBuilder<Detail_prestation, Integer> getQueryBuilder() {
        return FactoryDAO.getInstance().getDetail_prestationDaoBase(this.context).getQueryBuilder();
    }

    /**
     * Sends the list to the DAO in one call. Empty or null input is left for the DAO to handle.
     */
    @Override
    public void createWithTransaction(List<Detail_prestation> items) {
		FactoryDAO.getInstance().getDetail_prestationDaoBase(this.context).createWithTransaction(items);
    }

    @Override
    public void updateWithTransaction(List<Detail_prestation> items) {
		FactoryDAO.getInstance().getDetail_prestationDaoBase(this.context).updateWithTransaction(items);
    }

    /**
     * Expects Integer primary keys rather than Detail_prestation objects. Like the other batch
     * methods, it declares no checked exception.
     */
    @Override
    public void deleteWithTransaction(List<Integer> items) {
		FactoryDAO.getInstance().getDetail_prestationDaoBase(this.context).deleteWithTransaction(items);
    }
    
}
