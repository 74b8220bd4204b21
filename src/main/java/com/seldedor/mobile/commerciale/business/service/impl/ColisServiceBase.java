/*
 * Delegates Colis persistence to the Colis DAO from the FactoryDAO singleton, looked up per call
 * with the stored Context. Besides that Context, it holds a PrestationService and a
 * UnitesMesureService that outside code sets and reads through accessors, while the persistence
 * methods shown depend only on the DAO. findById and getAll wrap failures in ServiceException; the
 * rest return or throw whatever the DAO does.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.Colis;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.IColisServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.ext.impl.PrestationService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.UnitesMesureService;

import java.util.ArrayList;
import java.util.List;

public class ColisServiceBase  implements IColisServiceBase{


    /**
     * Null until setPrestationService is called, because the constructor only stores the Context.
     */
    private  PrestationService prestationService;
    /**
     * Same rule: it stays null until injected through its setter.
     */
    private UnitesMesureService unitesMesureService;

    public PrestationService getPrestationService() {
        return prestationService;
    }

    public void setPrestationService(PrestationService prestationService) {
        this.prestationService = prestationService;
    }

    public UnitesMesureService getUnitesMesureService() {
        return unitesMesureService;
    }

    public void setUnitesMesureService(UnitesMesureService unitesMesureService) {
        this.unitesMesureService = unitesMesureService;
    }

    /**
     * Declared after the accessors but set in the constructor; every DAO lookup passes it to the
     * factory.
     */
    Context context;

    public ColisServiceBase(Context context) {
        this.context = context;
    }


    @Override
    public int save(Colis entity) throws ServiceException {
        return FactoryDAO.getInstance().getColisDaoBase(context).save(entity);
    }
     


    @Override
    public int update(Colis entity) throws ServiceException {
        return FactoryDAO.getInstance().getColisDaoBase(context).update(entity);
    }

     @Override
     public int delete(int id) throws ServiceException {
        return FactoryDAO.getInstance().getColisDaoBase(context).delete(id);
    }

    /**
     * Integer parameter, so a null id reaches the DAO unchanged.
     */
    @Override
    public  Colis findById(Integer id)throws ServiceException {
        Colis entite;
        try {
            entite = FactoryDAO.getInstance().getColisDaoBase(context).findById(id);
        }
        catch (RuntimeException re) {
            // Rewraps unchecked DAO failures, keeping only their toString in the new message.
            throw new ServiceException("error lors de la recherche de l'objet Colis : " + re.toString());
        }
        return entite;
    }

    @Override
    public List< Colis>  getAll() throws ServiceException {
        List< Colis> entites = new ArrayList<Colis>();
        try {
            entites = FactoryDAO.getInstance().getColisDaoBase(context).getAll();

        } catch (Exception re) {
            // Catches every Exception, so checked DAO failures are also turned into
            // ServiceException.
            throw new ServiceException("error lors de la recherche de l'objet Colis : " +
                    re.toString());
        }
        return entites;
    }


    /**
     * fieldName passes through unchecked and errors are not wrapped, hence throws Exception.
     */
    @Override
         public Colis maxOfFieldItem(String fieldName) throws Exception {
        return FactoryDAO.getInstance().getColisDaoBase(context).maxOfFieldItem( fieldName);
       }


@Override
public Colis minOfFieldItem(String fieldName) throws Exception {
    return FactoryDAO.getInstance().getColisDaoBase(context).minOfFieldItem( fieldName);
}


    /**
     * Gives callers the DAO's ORMLite QueryBuilder for Colis keyed by Integer.
     */
    @Override
    public QueryBuilder<Colis, Integer> getQueryBuilder() {
        return  FactoryDAO.getInstance().getColisDaoBase(context). getQueryBuilder();
    }

    /**
     * One DAO call handles the whole list; failures surface as unchecked exceptions.
     */
    @Override
    public void createWithTransaction( List<Colis> items ) {
        FactoryDAO.getInstance().getColisDaoBase(context).createWithTransaction(items);
    }

    @Override
    public void updateWithTransaction( List<Colis> items ) {
        FactoryDAO.getInstance().getColisDaoBase(context). updateWithTransaction(items);
    }


    @Override
    public void deleteWithTransaction( List<Integer> ids) {
        FactoryDAO.getInstance().getColisDaoBase(context). deleteWithTransaction(ids);
    }



 }
