/*
 * Serves Civilite records by delegating each operation to the Civilite DAO that the FactoryDAO
 * singleton returns for the stored Context. Only findById and getAll add handling: they wrap
 * failures in ServiceException whose message names Civilite and includes the cause's toString.
 * Every other method passes the DAO's result and exceptions straight through.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.Civilite;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.ICiviliteServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

public class CiviliteServiceBase  implements ICiviliteServiceBase{
     /**
      * Sole state of the service; every method reads it when looking up the DAO.
      */
     Context context;

    public CiviliteServiceBase(Context context) {
        this.context = context;
    }



    @Override
    public int save(Civilite entity) throws ServiceException {
        return FactoryDAO.getInstance().getCiviliteDaoBase(context).save(entity);
    }


    @Override
    public int update(Civilite entity) throws ServiceException {
        return FactoryDAO.getInstance().getCiviliteDaoBase(context).update(entity);
    }


     @Override
    public int delete(int id) throws ServiceException {
        return FactoryDAO.getInstance().getCiviliteDaoBase(context).delete(id);
    }

    /**
     * An Integer id, so null can be passed and is forwarded to the DAO untouched.
     */
    @Override
    public  Civilite findById(Integer id)throws ServiceException {
         Civilite entite;
        try {
            entite = FactoryDAO.getInstance().getCiviliteDaoBase(context).findById(id);
        }
        catch (RuntimeException re) {
            // Converts unchecked DAO failures into the ServiceException this method declares.
            throw new ServiceException("error lors de la recherche de l'objet Civilite : " + re.toString());
        }
        return entite;
    }

    @Override
    public List< Civilite>  getAll() throws ServiceException {
        List< Civilite> entites = new ArrayList<Civilite>();
        try {
            entites = FactoryDAO.getInstance().getCiviliteDaoBase(context).getAll();

        } catch (Exception re) {
            // Broader than findById: catching Exception converts every DAO failure into
            // ServiceException.
            throw new ServiceException("error lors de la recherche de l'objet Civilite : " +
                    re.toString());
        }
        return entites;
    }


    @Override
         public Civilite maxOfFieldItem(String fieldName) throws Exception {
        return FactoryDAO.getInstance().getCiviliteDaoBase(context).maxOfFieldItem( fieldName);
       }


@Override
public Civilite minOfFieldItem(String fieldName) throws Exception {
    return FactoryDAO.getInstance().getCiviliteDaoBase(context). minOfFieldItem( fieldName);
}


/**
 * Returns the DAO's ORMLite builder, letting callers query Civilite by any criteria outside the
 * wrapping above.
 */
@Override
public QueryBuilder<Civilite, Integer> getQueryBuilder() {
        return  FactoryDAO.getInstance().getCiviliteDaoBase(context). getQueryBuilder();
    }

@Override
public void createWithTransaction( List<Civilite> items ) {
        FactoryDAO.getInstance().getCiviliteDaoBase(context). createWithTransaction(items);
    }

/**
 * The batch update goes to the DAO in one call; any failure comes back unchecked.
 */
@Override
public void updateWithTransaction( List< Civilite> items ) {
        FactoryDAO.getInstance().getCiviliteDaoBase(context). updateWithTransaction(items);
    }


@Override
public void deleteWithTransaction( List<Integer> ids) {
        FactoryDAO.getInstance().getCiviliteDaoBase(context). deleteWithTransaction(ids);
    }


 }
