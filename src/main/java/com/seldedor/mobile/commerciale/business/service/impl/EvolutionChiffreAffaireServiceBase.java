/*
 * Connects callers to stored EvolutionChiffreAffaire rows by forwarding each request to the
 * matching DAO that FactoryDAO hands back for the kept Context. Every method resolves the DAO
 * again on each call, so nothing but the Context is kept between calls. Reads by id and full reads
 * convert failures into ServiceException with a French message naming the entity. All other
 * operations return or throw exactly what the DAO does.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.EvolutionChiffreAffaire;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.IEvolutionChiffreAffaireServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

public class EvolutionChiffreAffaireServiceBase implements IEvolutionChiffreAffaireServiceBase {

    Context context;

    public EvolutionChiffreAffaireServiceBase(Context context) {
        this.context = context;
    }

    /**
     * The int returned is the DAO's save result, passed back without inspection, and exceptions
     * are not wrapped.
     */
    public int save(EvolutionChiffreAffaire evolutionChiffreAffaire) throws ServiceException {

        return FactoryDAO.getInstance().getEvolutionChiffreAffaireDaoBase(context).save(
                evolutionChiffreAffaire);
    }

    public int update(EvolutionChiffreAffaire evolutionChiffreAffaire) throws ServiceException {
        return FactoryDAO.getInstance().getEvolutionChiffreAffaireDaoBase(context).update(
                evolutionChiffreAffaire);
    }

    /**
     * Single delete by primitive id; deleteWithTransaction is the variant that takes a list.
     */
    public int delete(int id) throws ServiceException {
        return FactoryDAO.getInstance().getEvolutionChiffreAffaireDaoBase(context).delete(id);
    }

    /**
     * Rethrows unchecked DAO failures as ServiceException. The message joins the fixed prefix with
     * the cause's toString, and no cause object is attached.
     */
    public EvolutionChiffreAffaire findById(int id) throws ServiceException {
        
        try {
            return FactoryDAO.getInstance().getEvolutionChiffreAffaireDaoBase(context)
                    .findById(id);
        } catch (final RuntimeException re) {
            throw new ServiceException(
					"error lors de la recherche de l'objet EvolutionChiffreAffaire : " + re.toString());
        }
    }

    /**
     * Catches every Exception type, so even checked DAO errors reach callers as ServiceException.
     */
    public List<EvolutionChiffreAffaire> getAll() throws ServiceException {
        List<EvolutionChiffreAffaire> datas = new ArrayList<EvolutionChiffreAffaire>();
        try {
            datas = FactoryDAO.getInstance().getEvolutionChiffreAffaireDaoBase(context).getAll();
        } catch (final Exception re) {
            throw new ServiceException(
					"error lors de la recherche de l'objet EvolutionChiffreAffaire : " + re.toString());
        }

        return datas;
    }

    /**
     * Returns an entity, not a number; DAO exceptions surface as the declared plain Exception.
     */
    @Override
    public EvolutionChiffreAffaire maxOfFieldItem(final String fieldItem) throws Exception {
        return FactoryDAO.getInstance().getEvolutionChiffreAffaireDaoBase(context)
                .maxOfFieldItem(fieldItem);
    }

    @Override
    public EvolutionChiffreAffaire minOfFieldItem(final String fieldItem) throws Exception {
        return FactoryDAO.getInstance().getEvolutionChiffreAffaireDaoBase(context)
                .minOfFieldItem(fieldItem);
    }

    /**
     * The ORMLite builder lets callers add where clauses or ordering that this service does not
     * offer.
     */
    public QueryBuilder<EvolutionChiffreAffaire, Integer> getQueryBuilder() {
        return FactoryDAO.getInstance().getEvolutionChiffreAffaireDaoBase(context)
                .getQueryBuilder();
    }

    public void createWithTransaction(final List<EvolutionChiffreAffaire> evolutionChiffreAffaires) {
        FactoryDAO.getInstance().getEvolutionChiffreAffaireDaoBase(context)
                .createWithTransaction(evolutionChiffreAffaires);
    }

    /**
     * Batch update through one DAO call, with no return value.
     */
    public void updateWithTransaction(final List<EvolutionChiffreAffaire> evolutionChiffreAffaires) {
        FactoryDAO.getInstance().getEvolutionChiffreAffaireDaoBase(context)
                .updateWithTransaction(evolutionChiffreAffaires);
    }

    public void deleteWithTransaction(final List<Integer> ids) {
        FactoryDAO.getInstance().getEvolutionChiffreAffaireDaoBase(context)
                .deleteWithTransaction(ids);
    }

   
}
