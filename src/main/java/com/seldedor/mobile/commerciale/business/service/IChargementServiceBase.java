/*
 * Declares the service contract for Chargement records, including a count by column. Single-item
 * operations signal failure with ServiceException, and the list variants declare no checked
 * exception.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.Chargement;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public interface IChargementServiceBase {

    public List<Chargement> getAll() throws ServiceException;

    /**
     * Takes a primitive int, so a caller holding a null Integer fails while unboxing before the
     * lookup runs.
     */
    public Chargement findById(final int id)
            throws ServiceException;

    public int save(final Chargement chargement) throws ServiceException;

    public void createWithTransaction(final List<Chargement> list_object);

    public int delete(final int id) throws ServiceException;

    public void deleteWithTransaction(final List<Integer> list_object_ids);

    public int update(final Chargement chargement) throws ServiceException;

    public void updateWithTransaction(final List<Chargement> chargements);

    public QueryBuilder<Chargement, Integer> getQueryBuilder();

    /**
     * The min and max lookups take a column name string and declare plain Exception rather than
     * ServiceException.
     */
    public Chargement minOfFieldItem(String columnName) throws Exception;

    public Chargement maxOfFieldItem(String columnName) throws Exception;

    /**
     * Returns a plain int and declares no checked exception, so failures are not signalled through
     * this signature.
     */
    public int getCount(String columnName);
}
