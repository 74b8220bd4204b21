/*
 * Declares the service contract for Categourie records, including a count by column. Single-item
 * operations signal failure with ServiceException, and the list variants declare no checked
 * exception.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.Categourie;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public interface ICategourieServiceBase {

    public List<Categourie> getAll() throws ServiceException;

    /**
     * Takes a primitive int, so a caller holding a null Integer fails while unboxing before the
     * lookup runs.
     */
    public Categourie findById(final int id)
            throws ServiceException;

    public int save(final Categourie categourie) throws ServiceException;

    public void createWithTransaction(final List<Categourie> list_object);

    public int delete(final int id) throws ServiceException;

    public void deleteWithTransaction(final List<Integer> list_object_ids);

    public int update(final Categourie categourie) throws ServiceException;

    public void updateWithTransaction(final List<Categourie> categouries);

    public QueryBuilder<Categourie, Integer> getQueryBuilder();

    /**
     * The min and max lookups take a column name string and declare plain Exception rather than
     * ServiceException.
     */
    public Categourie minOfFieldItem(String columnName) throws Exception;

    public Categourie maxOfFieldItem(String columnName) throws Exception;

    /**
     * Returns a plain int and declares no checked exception, so a caller cannot tell a failure
     * from a count through this signature.
     */
    public int getCount(String columnName);
}
