/*
 * Declares the service contract for ClotureCaisse records. Single-item operations signal failure
 * with ServiceException, the list variants declare no checked exception, and getQueryBuilder
 * exposes an ORMLite builder keyed by Integer for custom queries.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.ClotureCaisse;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public interface IClotureCaisseServiceBase {

    public List<ClotureCaisse> getAll() throws ServiceException;

    /**
     * Takes a boxed Integer while delete takes a primitive int, so a null id can be passed here
     * but not there.
     */
    public ClotureCaisse findById(final Integer id)
            throws ServiceException;

    public int save(final ClotureCaisse clotureCaisse) throws ServiceException;

    public void createWithTransaction(final List<ClotureCaisse> list_object);

    public int delete(final int id) throws ServiceException;

    public void deleteWithTransaction(final List<Integer> list_object_ids);

    public int update(final ClotureCaisse clotureCaisse) throws ServiceException;

    public void updateWithTransaction(final List<ClotureCaisse> clotureCaisses);

    public QueryBuilder<ClotureCaisse, Integer> getQueryBuilder();

    /**
     * The min and max lookups take a column name string and declare plain Exception rather than
     * ServiceException.
     */
    public ClotureCaisse minOfFieldItem(String columnName) throws Exception;

    public ClotureCaisse maxOfFieldItem(String columnName) throws Exception;
}
