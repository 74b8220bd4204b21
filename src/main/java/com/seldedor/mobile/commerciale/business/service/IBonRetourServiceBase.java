/*
 * Declares the service contract for BonRetour records. Single-item operations signal failure with
 * ServiceException, the list variants declare no checked exception, and getQueryBuilder exposes an
 * ORMLite builder keyed by Integer.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.BonRetour;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public interface IBonRetourServiceBase {

    public List<BonRetour> getAll() throws ServiceException;

    /**
     * Takes a boxed Integer while delete takes a primitive int, so a null id can be passed here
     * but not there.
     */
    public BonRetour findById(final Integer id)
            throws ServiceException;

    public int save(final BonRetour bonRetour) throws ServiceException;

    public void createWithTransaction(final List<BonRetour> list_object);

    public int delete(final int id) throws ServiceException;

    public void deleteWithTransaction(final List<Integer> list_object_ids);

    public int update(final BonRetour bonRetour) throws ServiceException;

    public void updateWithTransaction(final List<BonRetour> bonRetours);

    public QueryBuilder<BonRetour, Integer> getQueryBuilder();

    /**
     * The min and max lookups take a column name string and declare plain Exception rather than
     * ServiceException.
     */
    public BonRetour minOfFieldItem(String columnName) throws Exception;

    public BonRetour maxOfFieldItem(String columnName) throws Exception;
}
