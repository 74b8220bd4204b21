/*
 * Routes Chargement create, read, update and delete calls, the batch operations and the min/max
 * lookups to the Chargement DAO that FactoryDAO supplies for the stored Context. The DAO is
 * fetched again on each call, so this class keeps nothing but the Context. Exceptions and return
 * values pass through untouched, which means callers must handle whatever the DAO throws.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.Chargement;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.IChargementServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public class ChargementServiceBase  implements IChargementServiceBase {
     /**
      * Package-private and not final, so code in this package can swap the Context that later
      * lookups use.
      */
     Context context;

    public ChargementServiceBase(Context context) {
        this.context = context;
    }




    @Override
    public int save(Chargement entity) throws ServiceException {
        return FactoryDAO.getInstance().getChargementDaoBase(context).save(entity);
    }


    @Override
    public int update(Chargement entity) throws ServiceException {
        return FactoryDAO.getInstance().getChargementDaoBase(context).update(entity);
    }


     @Override
    public int delete(int id) throws ServiceException {
        return FactoryDAO.getInstance().getChargementDaoBase(context).delete(id);
    }

    /**
     * The int parameter rules out a null id; this findById adds no error handling around the DAO.
     */
    @Override
    public Chargement findById(int id) throws ServiceException {

          return  FactoryDAO.getInstance().getChargementDaoBase(context).findById(id);
    }


    @Override
    public List<Chargement> getAll() throws ServiceException {
          return   FactoryDAO.getInstance().getChargementDaoBase(context).getAll();
    }


    /**
     * fieldName is relayed untouched; throws Exception is declared because nothing is wrapped
     * here.
     */
    @Override
         public Chargement maxOfFieldItem(String fieldName) throws Exception {
        return FactoryDAO.getInstance().getChargementDaoBase(context).maxOfFieldItem( fieldName);
       }


@Override
public Chargement minOfFieldItem(String fieldName) throws Exception {
    return FactoryDAO.getInstance().getChargementDaoBase(context). minOfFieldItem( fieldName);
}


    @Override
    public QueryBuilder<Chargement, Integer> getQueryBuilder() {
        return   FactoryDAO.getInstance().getChargementDaoBase(context).getQueryBuilder();
    }

    /**
     * The list goes to the DAO in a single call; no exceptions are declared, so failures surface
     * unchecked.
     */
    @Override
    public void createWithTransaction( List<Chargement> items ) {
          FactoryDAO.getInstance().getChargementDaoBase(context).createWithTransaction(items);
    }

    @Override
    public void updateWithTransaction( List< Chargement> items ) {
          FactoryDAO.getInstance().getChargementDaoBase(context).updateWithTransaction(items);
    }




    /**
     * Removes by id list, mirroring delete(int) for batches.
     */
    @Override
    public void deleteWithTransaction( List<Integer> ids) {
          FactoryDAO.getInstance().getChargementDaoBase(context).deleteWithTransaction(ids);
    }

    @Override
    public int getCount(String  condition) {

        return 0;
    }



}
