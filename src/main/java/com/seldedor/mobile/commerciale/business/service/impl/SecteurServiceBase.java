package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.Secteur;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.ISecteurServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

/**
 * Service de gestion des Secteurs
 */
public class SecteurServiceBase implements ISecteurServiceBase
{

    /**
     * The context passed to FactoryDAO on every call to look up the Secteur DAO.
     */
    Context context ;

    /**
     * constructeur
     * @param context
     */
    public SecteurServiceBase(Context context){
        this.context = context;
    }

    /**
     * Permet d'enregistrer un nouveau Secteur.
     * @param _secteur L'object Secteur à enregistrer.
     * @return le résultat de l'enregistrement.
     * @throws ServiceException
     */
    public int save(Secteur _secteur) throws ServiceException{
        // Returns the DAO result untouched, and runtime failures pass through as they are.
        return FactoryDAO.getInstance().getSecteurDaoBase(context).save(_secteur);
    }

    /**
     * Permet de modifier un Secteur.
     * @param _secteur l'object Secteur à modifier.
     * @return le résultat de la modification.
     * @throws ServiceException
     */
    public int update(Secteur _secteur) throws ServiceException{
        return FactoryDAO.getInstance().getSecteurDaoBase(context).update(_secteur);
    }

    /**
     * Permet de supprimer un Secteur.
     * @param id l'id de l'object Secteur à supprimer.
     * @return le résultat de la suppression.
     * @throws ServiceException
     */
    public int delete(int id) throws ServiceException{
        return FactoryDAO.getInstance().getSecteurDaoBase(context).delete(id);
    }

    /**
     * Permet de récuperer un Secteur par id.
     * @param id L'id de l'object Secteur à récuperer.
     * @return L'object Secteur si l'id existe.
     * @throws ServiceException
     */
    public Secteur findById(int id) throws ServiceException {
        // Nothing is caught here. A RuntimeException from the DAO reaches the caller unwrapped
        // despite the declared ServiceException.
        return FactoryDAO.getInstance().getSecteurDaoBase(context).findById(id);
    }

    /**
     * Permet de récuperer tous les Secteur.
     * @return la liste de tous les Secteur.
     * @throws ServiceException
     */
    public List<Secteur> getAll() throws ServiceException {
        // Same as findById: DAO errors are not converted.
        return FactoryDAO.getInstance().getSecteurDaoBase(context).getAll();
    }
    /**
     * item names the field whose maximum is looked up. Failures come back as a plain Exception.
     */
    public Secteur maxOfFieldItem(String item) throws Exception {
        return FactoryDAO.getInstance().getSecteurDaoBase(context).maxOfFieldItem(item);
    }
    public Secteur minOfFieldItem(String item) throws Exception{
        return FactoryDAO.getInstance().getSecteurDaoBase(context).minOfFieldItem(item);
    }
    @Override
    public QueryBuilder<Secteur, Integer> getQueryBuilder(){
        return FactoryDAO.getInstance().getSecteurDaoBase(context).getQueryBuilder();
    }

    /**
     * The whole list goes to the DAO at once. deleteWithTransaction takes ids rather than Secteur
     * objects.
     */
    @Override
    public void createWithTransaction(List<Secteur> items)
    {
        FactoryDAO.getInstance().getSecteurDaoBase(context).createWithTransaction(items);
    }
    @Override
    public void updateWithTransaction(List<Secteur> items)
    {
        FactoryDAO.getInstance().getSecteurDaoBase(context).updateWithTransaction(items);
    }
    @Override
    public void deleteWithTransaction(List<Integer> items)
    {
        FactoryDAO.getInstance().getSecteurDaoBase(context).deleteWithTransaction(items);
    }

}
