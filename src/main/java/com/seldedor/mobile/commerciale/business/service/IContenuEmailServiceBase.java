/*
 * Declares the service contract for ContenuEmail records. Single-item operations signal failure
 * with ServiceException, the list variants declare no checked exception, and getQueryBuilder
 * exposes an ORMLite builder keyed by Integer for custom queries.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.ContenuEmail;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public interface IContenuEmailServiceBase {

    public List<ContenuEmail> getAll() throws ServiceException;

    /**
     * Takes a boxed Integer while delete takes a primitive int, so a null id can be passed here
     * but not there.
     */
    public ContenuEmail findById(final Integer id)
            throws ServiceException;

    public int save(final ContenuEmail contenuEmail) throws ServiceException;

    public void createWithTransaction(final List<ContenuEmail> list_object);

    public int delete(final int id) throws ServiceException;

    public void deleteWithTransaction(final List<Integer> list_object_ids);

    public int update(final ContenuEmail contenuEmail) throws ServiceException;

    public void updateWithTransaction(final List<ContenuEmail> contenuEmails);

    public QueryBuilder<ContenuEmail, Integer> getQueryBuilder();

    /**
     * The min and max lookups take a column name string and declare plain Exception rather than
     * ServiceException.
     */
    public ContenuEmail minOfFieldItem(String columnName) throws Exception;

    public ContenuEmail maxOfFieldItem(String columnName) throws Exception;
}
