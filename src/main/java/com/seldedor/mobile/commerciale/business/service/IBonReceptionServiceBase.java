/*
 * Declares the service contract for BonReception records. Single-item operations signal failure
 * with ServiceException, the list variants declare no checked exception, and getQueryBuilder
 * exposes an ORMLite builder keyed by Integer for custom queries.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.BonReception;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public interface IBonReceptionServiceBase {

    public List<BonReception> getAll() throws ServiceException;

    /**
     * Takes a boxed Integer while delete takes a primitive int, so a null id can be passed here
     * but not there.
     */
    public BonReception findById(final Integer id)
            throws ServiceException;

    public int save(final BonReception bonReception) throws ServiceException;

    public void createWithTransaction(final List<BonReception> list_object);

    public int delete(final int id) throws ServiceException;

    public void deleteWithTransaction(final List<Integer> list_object_ids);

    public int update(final BonReception bonReception) throws ServiceException;

    public void updateWithTransaction(final List<BonReception> bonReceptions);

    public QueryBuilder<BonReception, Integer> getQueryBuilder();

    /**
     * The min and max lookups take a column name string and declare plain Exception rather than
     * ServiceException.
     */
    public BonReception minOfFieldItem(String columnName) throws Exception;

    public BonReception maxOfFieldItem(String columnName) throws Exception;
}
