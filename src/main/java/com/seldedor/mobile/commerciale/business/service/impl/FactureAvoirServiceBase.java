/*
 * Provides FactureAvoir persistence by delegating each call to the FactureAvoir DAO from the
 * FactoryDAO singleton, resolved with the Context supplied at construction. Three collaborator
 * services are held alongside and are set only through setters. findById and getAll wrap failures
 * in ServiceException, and the remaining operations pass DAO results and exceptions through
 * unchanged.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.FactureAvoir;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.IFactureAvoirServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.ext.impl.FactureService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.TierService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.UserService;

import java.util.ArrayList;
import java.util.List;

public class FactureAvoirServiceBase implements IFactureAvoirServiceBase {
    /**
     * Collaborators start null. The constructor accepts only a Context, so each one is present
     * only after its setter is called.
     */
    private FactureService factureService;
    private TierService tierService;
    private UserService userService;



    public TierService getTierService() {
        return tierService;
    }

    public void setTierService(TierService tierService) {
        this.tierService = tierService;
    }


    public FactureService getFactureService() {
        return factureService;
    }

    public void setFactureService(FactureService factureService) {
        this.factureService = factureService;
    }

    public UserService getUserService() {
        return userService;
    }

    public void setUserService(UserService userService) {
        this.userService = userService;
    }

    /**
     * Package-visible field; every DAO lookup below passes it to FactoryDAO.
     */
    Context context;

    public FactureAvoirServiceBase(Context context) {
        this.context = context;
    }

    /**
     * Forwards to the DAO's save and returns its int without interpretation.
     */
    public int save(FactureAvoir factureAvoir) throws ServiceException {

        return FactoryDAO.getInstance().getFactureAvoirDaoBase(context).save(
                factureAvoir);
    }

    public int update(FactureAvoir factureAvoir) throws ServiceException {
        return FactoryDAO.getInstance().getFactureAvoirDaoBase(context).update(
                factureAvoir);
    }

    public int delete(int id) throws ServiceException {
        return FactoryDAO.getInstance().getFactureAvoirDaoBase(context).delete(id);
    }

    /**
     * Takes a boxed Integer id and forwards it untouched to the DAO. Only RuntimeException is
     * caught, and it becomes a ServiceException whose message includes the cause's toString.
     */
    public FactureAvoir  findById(Integer id) throws ServiceException {
        
        try {
            return FactoryDAO.getInstance().getFactureAvoirDaoBase(context)
                    .findById(id);
        } catch (final RuntimeException re) {
            throw new ServiceException(
					"error lors de la recherche de l'objet FactureAvoir : " + re.toString());
        }
    }

    /**
     * Wraps any Exception, checked or unchecked, so the only checked failure callers meet is
     * ServiceException.
     */
    public List<FactureAvoir> getAll() throws ServiceException {
        List<FactureAvoir> datas = new ArrayList<FactureAvoir>();
        try {
            datas = FactoryDAO.getInstance().getFactureAvoirDaoBase(context).getAll();
        } catch (final Exception re) {
            throw new ServiceException(
					"error lors de la recherche de l'objet FactureAvoir : " + re.toString());
        }

        return datas;
    }

    /**
     * Choosing the row for fieldItem is left wholly to the DAO; no exception translation happens
     * here.
     */
    @Override
    public FactureAvoir maxOfFieldItem(final String fieldItem) throws Exception {
        return FactoryDAO.getInstance().getFactureAvoirDaoBase(context)
                .maxOfFieldItem(fieldItem);
    }

    @Override
    public FactureAvoir minOfFieldItem(final String fieldItem) throws Exception {
        return FactoryDAO.getInstance().getFactureAvoirDaoBase(context)
                .minOfFieldItem(fieldItem);
    }

    public QueryBuilder<FactureAvoir, Integer> getQueryBuilder() {
        return FactoryDAO.getInstance().getFactureAvoirDaoBase(context)
                .getQueryBuilder();
    }

    /**
     * The whole list goes to one transactional DAO call; no count or status comes back.
     */
    public void createWithTransaction(final List<FactureAvoir> factureAvoirs) {
        FactoryDAO.getInstance().getFactureAvoirDaoBase(context)
                .createWithTransaction(factureAvoirs);
    }

    public void updateWithTransaction(final List<FactureAvoir> factureAvoirs) {
        FactoryDAO.getInstance().getFactureAvoirDaoBase(context)
                .updateWithTransaction(factureAvoirs);
    }

    /**
     * Deletes by a list of identifiers rather than by entity.
     */
    public void deleteWithTransaction(final List<Integer> uids) {
        FactoryDAO.getInstance().getFactureAvoirDaoBase(context)
                .deleteWithTransaction(uids);
    }

   
}
