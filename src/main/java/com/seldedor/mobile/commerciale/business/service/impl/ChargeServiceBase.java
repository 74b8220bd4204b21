/*
 * Forwards Charge persistence calls to the Charge DAO that FactoryDAO.getInstance() returns for
 * the stored Context, looking it up anew on each call. No method here catches or converts
 * exceptions, so DAO failures reach the caller in their own form. Results such as the int from
 * save, update and delete are the DAO's own values.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.Charge;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.IChargeServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public class ChargeServiceBase  implements IChargeServiceBase {
     /**
      * Set once by the constructor and passed to the factory on every call; it is the class's only
      * state used by the DAO-backed methods.
      */
     private Context context;

    public ChargeServiceBase(Context context) {
        this.context = context;
    }



    @Override
    public int save(Charge entity) throws ServiceException {
        return FactoryDAO.getInstance().getChargeDaoBase(context).save(entity);
    }


    @Override
    public int update(Charge entity) throws ServiceException {
        return FactoryDAO.getInstance().getChargeDaoBase(context).update(entity);
    }


     @Override
    public int delete(int id) throws ServiceException {
        return FactoryDAO.getInstance().getChargeDaoBase(context).delete(id);
    }

    /**
     * Takes a primitive int, so a null id cannot reach the DAO from here; whatever the DAO
     * returns, including its value for a missing record, is passed straight back.
     */
    @Override
    public Charge findById(int id) throws ServiceException {

        return  FactoryDAO.getInstance().getChargeDaoBase(context).findById(id);
    }


    @Override
    public List<Charge> getAll() throws ServiceException {
        return   FactoryDAO.getInstance().getChargeDaoBase(context).getAll();
    }


    /**
     * The field name is not checked here; whatever the DAO does with an unknown name is what the
     * caller sees.
     */
    @Override
         public Charge maxOfFieldItem(String fieldName) throws Exception {
        return FactoryDAO.getInstance().getChargeDaoBase(context).maxOfFieldItem( fieldName);
       }


@Override
public Charge minOfFieldItem(String fieldName) throws Exception {
    return FactoryDAO.getInstance().getChargeDaoBase(context). minOfFieldItem( fieldName);
}


    /**
     * Hands out the DAO's ORMLite builder for ad-hoc queries on Charge with Integer keys.
     */
    @Override
    public QueryBuilder<Charge, Integer> getQueryBuilder() {
        return   FactoryDAO.getInstance().getChargeDaoBase(context).getQueryBuilder();
    }

    @Override
    public void createWithTransaction( List<Charge> items ) {
          FactoryDAO.getInstance().getChargeDaoBase(context).createWithTransaction(items);
    }

    @Override
    public void updateWithTransaction( List< Charge> items ) {
          FactoryDAO.getInstance().getChargeDaoBase(context).updateWithTransaction(items);
    }




    @Override
    public void deleteWithTransaction( List<Integer> ids) {
          FactoryDAO.getInstance().getChargeDaoBase(context).deleteWithTransaction(ids);
    }

    @Override
    public int getCount(String  condition) {

        return 0;
    }



}
