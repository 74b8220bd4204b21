package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.Question;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.IQuestionServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

/**
 * Service de gestion des Questions
 */
public class QuestionServiceBase implements IQuestionServiceBase
{

    /**
     * The context given to FactoryDAO on each call to look up the Question DAO.
     */
    Context context ;

    /**
     * constructeur
     * @param context
     */
    public QuestionServiceBase(Context context){
        this.context = context;
    }

    /**
     * Permet d'enregistrer un nouveau Question.
     * @param _question L'object Question à enregistrer.
     * @return le résultat de l'enregistrement.
     * @throws ServiceException
     */
    public int save(Question _question) throws ServiceException{
        // save, update and delete return whatever the DAO returns, without converting failures.
        return FactoryDAO.getInstance().getQuestionDaoBase(context).save(_question);
    }

    /**
     * Permet de modifier un Question.
     * @param _question l'object Question à modifier.
     * @return le résultat de la modification.
     * @throws ServiceException
     */
    public int update(Question _question) throws ServiceException{
        return FactoryDAO.getInstance().getQuestionDaoBase(context).update(_question);
    }

    /**
     * Permet de supprimer un Question.
     * @param id l'id de l'object Question à supprimer.
     * @return le résultat de la suppression.
     * @throws ServiceException
     */
    public int delete(int id) throws ServiceException{
        return FactoryDAO.getInstance().getQuestionDaoBase(context).delete(id);
    }

    /**
     * Permet de récuperer un Question par id.
     * @param id L'id de l'object Question à récuperer.
     * @return L'object Question si l'id existe.
     * @throws ServiceException
     */
    public Question findById(int id) throws ServiceException {
        // Nothing is caught here. Despite the throws clause, a RuntimeException from the DAO
        // reaches the caller unwrapped, unlike in the Role and Prestation services.
        return FactoryDAO.getInstance().getQuestionDaoBase(context).findById(id);
    }

    /**
     * Permet de récuperer tous les Question.
     * @return la liste de tous les Question.
     * @throws ServiceException
     */
    public List<Question> getAll() throws ServiceException {
        // As with findById, DAO errors propagate as they are rather than as ServiceException.
        return FactoryDAO.getInstance().getQuestionDaoBase(context).getAll();
    }
    /**
     * item names the field whose maximum is looked up. Errors come back as a plain Exception.
     */
    public Question maxOfFieldItem(String item) throws Exception {
        return FactoryDAO.getInstance().getQuestionDaoBase(context).maxOfFieldItem(item);
    }
    public Question minOfFieldItem(String item) throws Exception{
        return FactoryDAO.getInstance().getQuestionDaoBase(context).minOfFieldItem(item);
    }
    @Override
    public QueryBuilder<Question, Integer> getQueryBuilder(){
        return FactoryDAO.getInstance().getQuestionDaoBase(context).getQueryBuilder();
    }

    /**
     * The list goes to the DAO in a single call. deleteWithTransaction takes ids, not Question
     * objects.
     */
    @Override
    public void createWithTransaction(List<Question> items)
    {
        FactoryDAO.getInstance().getQuestionDaoBase(context).createWithTransaction(items);
    }
    @Override
    public void updateWithTransaction(List<Question> items)
    {
        FactoryDAO.getInstance().getQuestionDaoBase(context).updateWithTransaction(items);
    }
    @Override
    public void deleteWithTransaction(List<Integer> items)
    {
        FactoryDAO.getInstance().getQuestionDaoBase(context).deleteWithTransaction(items);
    }

}
