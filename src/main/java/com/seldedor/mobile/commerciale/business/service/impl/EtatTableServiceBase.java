/*
 * Serves EtatTable records by delegating each operation to the EtatTable DAO that FactoryDAO
 * returns for the stored Android Context. The service holds no other state, so two instances built
 * with the same context behave alike. findById and getAll translate failures into
 * ServiceException, while writes, batch operations and the min/max queries expose the DAO's own
 * outcome and exceptions.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.EtatTable;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.IEtatTableServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

public class EtatTableServiceBase implements IEtatTableServiceBase {

    Context context;

    public EtatTableServiceBase(Context context) {
        this.context = context;
    }

    public int save(EtatTable etatTable) throws ServiceException {

        return FactoryDAO.getInstance().getEtatTableDaoBase(context).save(
                etatTable);
    }

    public int update(EtatTable etatTable) throws ServiceException {
        return FactoryDAO.getInstance().getEtatTableDaoBase(context).update(
                etatTable);
    }

    public int delete(int id) throws ServiceException {
        return FactoryDAO.getInstance().getEtatTableDaoBase(context).delete(id);
    }

    /**
     * Accepts an Integer, so a null id is forwarded to the DAO; any unchecked exception that
     * results is reported as ServiceException.
     */
    public EtatTable findById(Integer id) throws ServiceException {
        
        try {
            return FactoryDAO.getInstance().getEtatTableDaoBase(context)
                    .findById(id);
        } catch (final RuntimeException re) {
            throw new ServiceException(
					"error lors de la recherche de l'objet EtatTable : " + re.toString());
        }
    }

    /**
     * Both checked and unchecked DAO failures end as ServiceException; otherwise the DAO's list is
     * handed back untouched.
     */
    public List<EtatTable> getAll() throws ServiceException {
        List<EtatTable> datas = new ArrayList<EtatTable>();
        try {
            datas = FactoryDAO.getInstance().getEtatTableDaoBase(context).getAll();
        } catch (final Exception re) {
            throw new ServiceException(
					"error lors de la recherche de l'objet EtatTable : " + re.toString());
        }

        return datas;
    }

    @Override
    public EtatTable maxOfFieldItem(final String fieldItem) throws Exception {
        return FactoryDAO.getInstance().getEtatTableDaoBase(context)
                .maxOfFieldItem(fieldItem);
    }

    /**
     * Mirror of maxOfFieldItem: the DAO's minOfFieldItem picks the row returned for the named
     * field.
     */
    @Override
    public EtatTable minOfFieldItem(final String fieldItem) throws Exception {
        return FactoryDAO.getInstance().getEtatTableDaoBase(context)
                .minOfFieldItem(fieldItem);
    }

    public QueryBuilder<EtatTable, Integer> getQueryBuilder() {
        return FactoryDAO.getInstance().getEtatTableDaoBase(context)
                .getQueryBuilder();
    }

    /**
     * One DAO call covers the whole list. Nothing is returned, so callers cannot see per-row
     * counts.
     */
    public void createWithTransaction(final List<EtatTable> etatTables) {
        FactoryDAO.getInstance().getEtatTableDaoBase(context)
                .createWithTransaction(etatTables);
    }

    public void updateWithTransaction(final List<EtatTable> etatTables) {
        FactoryDAO.getInstance().getEtatTableDaoBase(context)
                .updateWithTransaction(etatTables);
    }

    /**
     * Removes rows by their Integer ids in a single DAO call.
     */
    public void deleteWithTransaction(final List<Integer> ids) {
        FactoryDAO.getInstance().getEtatTableDaoBase(context)
                .deleteWithTransaction(ids);
    }

   
}
