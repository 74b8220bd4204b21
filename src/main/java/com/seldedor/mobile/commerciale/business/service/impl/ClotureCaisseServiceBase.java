/*
 * Delegates ClotureCaisse storage to the ClotureCaisse DAO obtained from the FactoryDAO singleton
 * with the stored Context, fetching it afresh for each call. Reads are guarded: findById turns
 * RuntimeException into ServiceException, and getAll does the same for any Exception, appending
 * the cause's toString to the message. Writes, min/max lookups, the query builder and the batch
 * methods forward results and exceptions untouched.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.ClotureCaisse;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.IClotureCaisseServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

public class ClotureCaisseServiceBase  implements IClotureCaisseServiceBase{
     /**
      * Held from construction and passed to the factory on every call; nothing else is stored.
      */
     Context context;

    public ClotureCaisseServiceBase(Context context) {
        this.context = context;
    }





    /**
     * The int returned by save, update and delete is the DAO's value, not computed here.
     */
    @Override
    public int save(ClotureCaisse entity) throws ServiceException {
        return FactoryDAO.getInstance().getClotureCaisseDaoBase(context).save(entity);
    }


    @Override
    public int update(ClotureCaisse entity) throws ServiceException {
        return FactoryDAO.getInstance().getClotureCaisseDaoBase(context).update(entity);
    }


     @Override
    public int delete(int id) throws ServiceException {
        return FactoryDAO.getInstance().getClotureCaisseDaoBase(context).delete(id);
    }

    /**
     * For example, a lookup that raises IllegalStateException reaches the caller as a
     * ServiceException whose message is the fixed prefix followed by that exception's toString.
     */
    @Override
    public  ClotureCaisse findById(Integer id)throws ServiceException {
        ClotureCaisse entite;
        try {
            entite = FactoryDAO.getInstance().getClotureCaisseDaoBase(context).findById(id);
        }
        catch (RuntimeException re) {
            throw new ServiceException("error lors de la recherche de l'objet ClotureCaisse : " + re.toString());
        }
        return entite;
    }

    @Override
    public List< ClotureCaisse>  getAll() throws ServiceException {
        List< ClotureCaisse> entites = new ArrayList<ClotureCaisse>();
        try {
            entites = FactoryDAO.getInstance().getClotureCaisseDaoBase(context).getAll();

        } catch (Exception re) {
            throw new ServiceException("error lors de la recherche de l'objet ClotureCaisse : " +
                    re.toString());
        }
        return entites;
    }


    /**
     * Any exception the DAO raises for fieldName reaches the caller directly, without wrapping.
     */
    @Override
         public ClotureCaisse maxOfFieldItem(String fieldName) throws Exception {
        return FactoryDAO.getInstance().getClotureCaisseDaoBase(context).maxOfFieldItem( fieldName);
       }


@Override
public ClotureCaisse minOfFieldItem(String fieldName) throws Exception {
    return FactoryDAO.getInstance().getClotureCaisseDaoBase(context). minOfFieldItem( fieldName);
}


    @Override
    public QueryBuilder<ClotureCaisse, Integer> getQueryBuilder() {
        return  FactoryDAO.getInstance().getClotureCaisseDaoBase(context). getQueryBuilder();
    }

    /**
     * Creates the whole list through one DAO call; nothing is declared thrown, so failures arrive
     * unchecked.
     */
    @Override
    public void createWithTransaction( List<ClotureCaisse> items ) {
        FactoryDAO.getInstance().getClotureCaisseDaoBase(context). createWithTransaction(items);
    }

    @Override
    public void updateWithTransaction( List< ClotureCaisse> items ) {
        FactoryDAO.getInstance().getClotureCaisseDaoBase(context). updateWithTransaction(items);
    }


    /**
     * Batch removal by id, the list form of delete(int).
     */
    @Override
    public void deleteWithTransaction( List<Integer> ids) {
        FactoryDAO.getInstance().getClotureCaisseDaoBase(context). deleteWithTransaction(ids);
    }


 }
