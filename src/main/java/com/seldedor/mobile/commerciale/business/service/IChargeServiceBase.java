/*
 * Declares the service contract for Charge records, including a count by column. Single-item
 * operations signal failure with ServiceException, and the list variants declare no checked
 * exception.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.Charge;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public interface IChargeServiceBase {

    public List<Charge> getAll() throws ServiceException;

    /**
     * Takes a primitive int, so a caller holding a null Integer fails while unboxing before the
     * lookup runs.
     */
    public Charge findById(final int id)
            throws ServiceException;

    public int save(final Charge charge) throws ServiceException;

    public void createWithTransaction(final List<Charge> list_object);

    public int delete(final int id) throws ServiceException;

    public void deleteWithTransaction(final List<Integer> list_object_ids);

    public int update(final Charge charge) throws ServiceException;

    public void updateWithTransaction(final List<Charge> charges);

    public QueryBuilder<Charge, Integer> getQueryBuilder();

    /**
     * The min and max lookups take a column name string and declare plain Exception.
     */
    public Charge minOfFieldItem(String columnName) throws Exception;

    public Charge maxOfFieldItem(String columnName) throws Exception;

    /**
     * Returns a plain int and declares no checked exception, so failures are not signalled through
     * this signature.
     */
    public int getCount(String columnName);
}
