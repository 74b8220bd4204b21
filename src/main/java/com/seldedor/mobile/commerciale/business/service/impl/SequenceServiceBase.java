package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.Sequence;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.ISequenceServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

/**
 * Service de gestion des Sequences
 */
public class SequenceServiceBase implements ISequenceServiceBase
{

    /**
     * The context handed to FactoryDAO on each call to obtain the Sequence DAO.
     */
    Context context ;

    /**
     * constructeur
     * @param context
     */
    public SequenceServiceBase(Context context){
        this.context = context;
    }

    /**
     * Permet d'enregistrer un nouveau Sequence.
     * @param _sequence L'object Sequence à enregistrer.
     * @return le résultat de l'enregistrement.
     * @throws ServiceException
     */
    public int save(Sequence _sequence) throws ServiceException{
        // The DAO result is returned unchanged, with no conversion of failures.
        return FactoryDAO.getInstance().getSequenceDaoBase(context).save(_sequence);
    }

    /**
     * Permet de modifier un Sequence.
     * @param _sequence l'object Sequence à modifier.
     * @return le résultat de la modification.
     * @throws ServiceException
     */
    public int update(Sequence _sequence) throws ServiceException{
        return FactoryDAO.getInstance().getSequenceDaoBase(context).update(_sequence);
    }

    /**
     * Permet de supprimer un Sequence.
     * @param id l'id de l'object Sequence à supprimer.
     * @return le résultat de la suppression.
     * @throws ServiceException
     */
    public int delete(int id) throws ServiceException{
        return FactoryDAO.getInstance().getSequenceDaoBase(context).delete(id);
    }

    /**
     * Permet de récuperer un Sequence par id.
     * @param id L'id de l'object Sequence à récuperer.
     * @return L'object Sequence si l'id existe.
     * @throws ServiceException
     */
    public Sequence findById(int id) throws ServiceException {
        // There is no try/catch, so a RuntimeException from the DAO reaches the caller as it is.
        return FactoryDAO.getInstance().getSequenceDaoBase(context).findById(id);
    }

    /**
     * Permet de récuperer tous les Sequence.
     * @return la liste de tous les Sequence.
     * @throws ServiceException
     */
    public List<Sequence> getAll() throws ServiceException {
        // Same as findById: errors from the DAO propagate directly.
        return FactoryDAO.getInstance().getSequenceDaoBase(context).getAll();
    }
    /**
     * item is the field whose maximum is looked up. Errors come back as a plain Exception.
     */
    public Sequence maxOfFieldItem(String item) throws Exception {
        return FactoryDAO.getInstance().getSequenceDaoBase(context).maxOfFieldItem(item);
    }
    public Sequence minOfFieldItem(String item) throws Exception{
        return FactoryDAO.getInstance().getSequenceDaoBase(context).minOfFieldItem(item);
    }
    @Override
    public QueryBuilder<Sequence, Integer> getQueryBuilder(){
        return FactoryDAO.getInstance().getSequenceDaoBase(context).getQueryBuilder();
    }

    /**
     * items is ignored and nothing reaches the DAO. The caller gets no exception or count showing
     * that nothing was created.
     */
    @Override
    public void createWithTransaction(List<Sequence> items)
    {
        // aucune opération groupée pour les séquences
    }
    /**
     * Returns at once without writing anything. Within this service, only update() changes a
     * stored Sequence.
     */
    @Override
    public void updateWithTransaction(List<Sequence> items)
    {
        // aucune opération groupée pour les séquences
    }
    /**
     * The ids are dropped. Within this service, only delete(int) removes a Sequence.
     */
    @Override
    public void deleteWithTransaction(List<Integer> items)
    {
        // aucune opération groupée pour les séquences
    }

}
