package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.Reponse;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.IReponseServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

/**
 * Service de gestion des Reponses
 */
public class ReponseServiceBase implements IReponseServiceBase
{

    /**
     * The context passed to FactoryDAO on each call to obtain the Reponse DAO.
     */
    Context context ;

    /**
     * constructeur
     * @param context
     */
    public ReponseServiceBase(Context context){
        this.context = context;
    }

    /**
     * Permet d'enregistrer un nouveau Reponse.
     * @param _reponse L'object Reponse à enregistrer.
     * @return le résultat de l'enregistrement.
     * @throws ServiceException
     */
    public int save(Reponse _reponse) throws ServiceException{
        // The DAO result is returned untouched, and so are its runtime failures.
        return FactoryDAO.getInstance().getReponseDaoBase(context).save(_reponse);
    }

    /**
     * Permet de modifier un Reponse.
     * @param _reponse l'object Reponse à modifier.
     * @return le résultat de la modification.
     * @throws ServiceException
     */
    public int update(Reponse _reponse) throws ServiceException{
        return FactoryDAO.getInstance().getReponseDaoBase(context).update(_reponse);
    }

    /**
     * Permet de supprimer un Reponse.
     * @param id l'id de l'object Reponse à supprimer.
     * @return le résultat de la suppression.
     * @throws ServiceException
     */
    public int delete(int id) throws ServiceException{
        return FactoryDAO.getInstance().getReponseDaoBase(context).delete(id);
    }

    /**
     * Permet de récuperer un Reponse par id.
     * @param id L'id de l'object Reponse à récuperer.
     * @return L'object Reponse si l'id existe.
     * @throws ServiceException
     */
    public Reponse findById(int id) throws ServiceException {
        // There is no try/catch here. A RuntimeException from the DAO is not turned into a
        // ServiceException, even though the method declares one.
        return FactoryDAO.getInstance().getReponseDaoBase(context).findById(id);
    }

    /**
     * Permet de récuperer tous les Reponse.
     * @return la liste de tous les Reponse.
     * @throws ServiceException
     */
    public List<Reponse> getAll() throws ServiceException {
        // Same as findById: whatever the DAO throws reaches the caller directly.
        return FactoryDAO.getInstance().getReponseDaoBase(context).getAll();
    }
    /**
     * item is the field whose maximum is wanted. Failures come back as a plain Exception.
     */
    public Reponse maxOfFieldItem(String item) throws Exception {
        return FactoryDAO.getInstance().getReponseDaoBase(context).maxOfFieldItem(item);
    }
    public Reponse minOfFieldItem(String item) throws Exception{
        return FactoryDAO.getInstance().getReponseDaoBase(context).minOfFieldItem(item);
    }
    @Override
    public QueryBuilder<Reponse, Integer> getQueryBuilder(){
        return FactoryDAO.getInstance().getReponseDaoBase(context).getQueryBuilder();
    }

    /**
     * The whole list is given to the DAO in one call. Deletion takes ids rather than Reponse
     * objects.
     */
    @Override
    public void createWithTransaction(List<Reponse> items)
    {
        FactoryDAO.getInstance().getReponseDaoBase(context).createWithTransaction(items);
    }
    @Override
    public void updateWithTransaction(List<Reponse> items)
    {
        FactoryDAO.getInstance().getReponseDaoBase(context).updateWithTransaction(items);
    }
    @Override
    public void deleteWithTransaction(List<Integer> items)
    {
        FactoryDAO.getInstance().getReponseDaoBase(context).deleteWithTransaction(items);
    }

}
