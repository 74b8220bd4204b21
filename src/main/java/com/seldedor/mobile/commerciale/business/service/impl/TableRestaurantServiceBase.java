/*
 * Service layer for TableRestaurant records that forwards persistence calls to the DAO from
 * FactoryDAO.getInstance().getTableRestaurantDaoBase, using the Context given in the constructor.
 * Besides that context, it holds an EtatTableService reference supplied through a setter, which
 * none of the persistence methods use. The DAO is requested on each call. findById converts
 * unchecked failures and getAll converts any Exception into ServiceException. All other calls let
 * the DAO's exceptions through.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.TableRestaurant;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.ITableRestaurantServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.ext.impl.EtatTableService;

import java.util.ArrayList;
import java.util.List;

public class TableRestaurantServiceBase implements ITableRestaurantServiceBase {
    /**
     * An optional collaborator injected through setEtatTableService rather than the constructor.
     * It is null until that setter runs, and getEtatTableService returns null before then.
     */
    private EtatTableService etatTableService;

    public EtatTableService getEtatTableService() {
        return etatTableService;
    }

    public void setEtatTableService(EtatTableService etatTableService) {
        this.etatTableService = etatTableService;
    }

    /**
     * The persistence methods depend only on this context, not on etatTableService. It is set only
     * by the constructor.
     */
    Context context;
    public TableRestaurantServiceBase(Context context) {
        this.context = context;
    }

    /**
     *** SAVE DATA 
     */
    @Override
    public int save(TableRestaurant entity) throws ServiceException {
        return FactoryDAO.getInstance().getTableRestaurantDaoBase(this.context).save(entity);
    }
	
	/**
     *** UPDATE DATA 
     */
    @Override
    public int update(TableRestaurant entity) throws ServiceException {
        return FactoryDAO.getInstance().getTableRestaurantDaoBase(this.context).update(entity);
    }
    /**
     *** DELETE DATA 
     */
    @Override
    public int delete(int idTableRest) throws ServiceException {
        // Returns the DAO's int result directly. Any exception from the delete reaches the caller
        // without the ServiceException wrapping that the read methods apply.
        return FactoryDAO.getInstance().getTableRestaurantDaoBase(this.context).delete(idTableRest);
    }
    /**
     *** GET DATA BY ID
     */
    @Override
    public TableRestaurant findById(Integer idTableRest) throws ServiceException {
        try {
            // The lookup key is a boxed Integer here, while delete takes an int. Only
            // unchecked failures are caught and rethrown as a ServiceException carrying the
            // original's text.
            return FactoryDAO.getInstance().getTableRestaurantDaoBase(this.context).findById(idTableRest);
        } catch (RuntimeException re) {
            throw new ServiceException("error lors de la recherche de l'objet TableRestaurant : " + re.toString());
        }
    }
    /**
     *** GET ALL DATA
     */
       @Override
        public List<TableRestaurant> getAll() throws ServiceException {
            List<TableRestaurant> listResult = new ArrayList<TableRestaurant>();
            try {
                // Catches every Exception, checked or not, and rethrows it with the
                // TableRestaurant prefix. For example, an IllegalArgumentException("bad") becomes
                // a ServiceException whose message ends in ": java.lang.IllegalArgumentException:
                // bad".
                return FactoryDAO.getInstance().getTableRestaurantDaoBase(this.context).getAll();
            } catch (Exception re) {
                throw new ServiceException("error lors de la recherche de l'objet TableRestaurant : " + re.toString());
            }

        }
   
		
	/**
        *** GET MAX ITEM
        */
       @Override
        public TableRestaurant maxOfFieldItem(String field) throws Exception {
            // The field string goes straight to the DAO, which handles or throws for an unknown
            // field name or an empty table. Because the signature declares Exception, callers must
            // catch broadly.
            return FactoryDAO.getInstance().getTableRestaurantDaoBase(this.context).maxOfFieldItem(field);
        }
     /**
      *** GET MIN ITEM
       */
       @Override
        public TableRestaurant minOfFieldItem(String field) throws Exception {
            return FactoryDAO.getInstance().getTableRestaurantDaoBase(this.context).minOfFieldItem(field);
        }   
		
	
    /**
        *** GET QUERY BUILDER
        */
       @Override
        public QueryBuilder<TableRestaurant, Integer> getQueryBuilder() {
            return FactoryDAO.getInstance().getTableRestaurantDaoBase(this.context).getQueryBuilder();
        }
    /**
        *** CREATE WITH TRANSACTION
        */
    @Override
    public void createWithTransaction(final List<TableRestaurant> list) {

       FactoryDAO.getInstance().getTableRestaurantDaoBase(this.context).createWithTransaction(list);
    }
    /**
        *** UPDATE WITH TRANSACTION
        */
    @Override
    public void updateWithTransaction(final List<TableRestaurant> list) {

        FactoryDAO.getInstance().getTableRestaurantDaoBase(this.context).updateWithTransaction(list);
    }
    /**
        *** DELETE WITH TRANSACTION
        */
   @Override
   public void deleteWithTransaction(final List<Integer> list) {
       
       FactoryDAO.getInstance().getTableRestaurantDaoBase(this.context).deleteWithTransaction(list);
   }

}
