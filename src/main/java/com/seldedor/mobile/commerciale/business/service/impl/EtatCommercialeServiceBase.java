/*
 * Gives the app an EtatCommerciale service that does no work itself: each method obtains the
 * EtatCommerciale DAO from FactoryDAO with the kept Context and forwards its arguments. Errors
 * from findById and getAll surface as ServiceException, and every other method propagates whatever
 * the DAO throws. The only call-order rule is to construct the service with a usable Context.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.EtatCommerciale;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.IEtatCommercialeServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

public class EtatCommercialeServiceBase implements IEtatCommercialeServiceBase {

    Context context;

    public EtatCommercialeServiceBase(Context context) {
        this.context = context;
    }

    /**
     * No validation or id handling happens here; the entity and the int result pass straight
     * between caller and DAO.
     */
    public int save(EtatCommerciale etatCommerciale) throws ServiceException {

        return FactoryDAO.getInstance().getEtatCommercialeDaoBase(context).save(
                etatCommerciale);
    }

    public int update(EtatCommerciale etatCommerciale) throws ServiceException {
        return FactoryDAO.getInstance().getEtatCommercialeDaoBase(context).update(
                etatCommerciale);
    }

    public int delete(int id) throws ServiceException {
        return FactoryDAO.getInstance().getEtatCommercialeDaoBase(context).delete(id);
    }

    /**
     * Unchecked exceptions from the lookup become a checked ServiceException, so callers handle
     * one checked type for lookup failures.
     */
    public EtatCommerciale findById(int id) throws ServiceException {
        
        try {
            return FactoryDAO.getInstance().getEtatCommercialeDaoBase(context)
                    .findById(id);
        } catch (final RuntimeException re) {
            throw new ServiceException(
					"error lors de la recherche de l'objet EtatCommerciale : " + re.toString());
        }
    }

    /**
     * The message prefix names the entity, which tells which service failed. The original stack
     * trace is not chained.
     */
    public List<EtatCommerciale> getAll() throws ServiceException {
        List<EtatCommerciale> datas = new ArrayList<EtatCommerciale>();
        try {
            datas = FactoryDAO.getInstance().getEtatCommercialeDaoBase(context).getAll();
        } catch (final Exception re) {
            throw new ServiceException(
					"error lors de la recherche de l'objet EtatCommerciale : " + re.toString());
        }

        return datas;
    }

    /**
     * Returns a whole EtatCommerciale row, the one the DAO's maxOfFieldItem selects for that
     * field, rather than a bare value. Errors stay as plain Exception.
     */
    @Override
    public EtatCommerciale maxOfFieldItem(final String fieldItem) throws Exception {
        return FactoryDAO.getInstance().getEtatCommercialeDaoBase(context)
                .maxOfFieldItem(fieldItem);
    }

    @Override
    public EtatCommerciale minOfFieldItem(final String fieldItem) throws Exception {
        return FactoryDAO.getInstance().getEtatCommercialeDaoBase(context)
                .minOfFieldItem(fieldItem);
    }

    public QueryBuilder<EtatCommerciale, Integer> getQueryBuilder() {
        return FactoryDAO.getInstance().getEtatCommercialeDaoBase(context)
                .getQueryBuilder();
    }

    /**
     * Passes the list once to the DAO's transactional create; per-item results are not reported
     * back.
     */
    public void createWithTransaction(final List<EtatCommerciale> etatCommerciales) {
        FactoryDAO.getInstance().getEtatCommercialeDaoBase(context)
                .createWithTransaction(etatCommerciales);
    }

    public void updateWithTransaction(final List<EtatCommerciale> etatCommerciales) {
        FactoryDAO.getInstance().getEtatCommercialeDaoBase(context)
                .updateWithTransaction(etatCommerciales);
    }

    public void deleteWithTransaction(final List<Integer> ids) {
        FactoryDAO.getInstance().getEtatCommercialeDaoBase(context)
                .deleteWithTransaction(ids);
    }

   
}
