/*
 * Serves Compte records by handing each call to the Compte DAO that the FactoryDAO singleton
 * returns for the stored Context. A TypeCompteService can be attached through its setter and read
 * back through its getter; the persistence methods shown rely only on the DAO. findById and getAll
 * wrap failures in ServiceException with the cause's toString, and the remaining methods return or
 * throw exactly what the DAO does.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.Compte;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.ICompteServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.ext.impl.TypeCompteService;

import java.util.ArrayList;
import java.util.List;

public class CompteServiceBase implements ICompteServiceBase {

     /**
      * Null until setTypeCompteService runs, since the constructor sets only the Context.
      */
     private TypeCompteService typeCompteService;

    public TypeCompteService getTypeCompteService() {
        return typeCompteService;
    }

    public void setTypeCompteService(TypeCompteService typeCompteService) {
        this.typeCompteService = typeCompteService;
    }

    /**
     * Package-private; passed to the factory on every DAO lookup below.
     */
    Context context;

    public CompteServiceBase(Context context) {
        this.context = context;
    }

    @Override
    public int save(Compte entity) throws ServiceException {
        return FactoryDAO.getInstance().getCompteDaoBase(context).save(entity);
    }


    @Override
    public int update(Compte entity) throws ServiceException {
        return FactoryDAO.getInstance().getCompteDaoBase(context).update(entity);
    }

     @Override
     public int delete(int id) throws ServiceException {
        return FactoryDAO.getInstance().getCompteDaoBase(context).delete(id);
    }

    /**
     * A null id is forwarded to the DAO, and only a RuntimeException from it is rewrapped.
     */
    @Override
    public  Compte findById(Integer id)throws ServiceException {
        Compte entite;
        try {
            entite = FactoryDAO.getInstance().getCompteDaoBase(context).findById(id);
        }
        catch (RuntimeException re) {
            throw new ServiceException("error lors de la recherche de l'objet Compte : " + re.toString());
        }
        return entite;
    }

    @Override
    public List< Compte>  getAll() throws ServiceException {
        List< Compte> entites = new ArrayList<Compte>();
        try {
            // Catching Exception turns any DAO failure into ServiceException, whose message
            // carries the cause's toString.
            entites = FactoryDAO.getInstance().getCompteDaoBase(context).getAll();

        } catch (Exception re) {
            throw new ServiceException("error lors de la recherche de l'objet Compte : " +
                    re.toString());
        }
        return entites;
    }


    /**
     * Relays fieldName untouched and lets DAO errors escape unwrapped, hence throws Exception.
     */
    @Override
         public Compte maxOfFieldItem(String fieldName) throws Exception {
        return FactoryDAO.getInstance().getCompteDaoBase(context).maxOfFieldItem( fieldName);
       }


@Override
public Compte minOfFieldItem(String fieldName) throws Exception {
    return FactoryDAO.getInstance().getCompteDaoBase(context). minOfFieldItem( fieldName);
}


    /**
     * Returns the DAO's ORMLite builder so callers can query Compte beyond these fixed methods.
     */
    @Override
    public QueryBuilder<Compte, Integer> getQueryBuilder() {
        return  FactoryDAO.getInstance().getCompteDaoBase(context). getQueryBuilder();
    }

    /**
     * The list goes to the DAO in one call; with nothing declared thrown, failures arrive
     * unchecked.
     */
    @Override
    public void createWithTransaction( List<Compte> items ) {
        FactoryDAO.getInstance().getCompteDaoBase(context).createWithTransaction(items);
    }

    @Override
    public void updateWithTransaction( List<Compte> items ) {
        FactoryDAO.getInstance().getCompteDaoBase(context). updateWithTransaction(items);
    }


    @Override
    public void deleteWithTransaction( List<Integer> ids) {
        FactoryDAO.getInstance().getCompteDaoBase(context). deleteWithTransaction(ids);
    }

 }
