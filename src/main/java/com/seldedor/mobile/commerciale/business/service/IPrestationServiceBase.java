/*
 * Specifies the Prestation service: list-based create, update and delete, single-row save, update
 * and delete returning int, findById, a full listing, max/min item lookups by field name, and a
 * count driven by a query string.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.Prestation;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public interface IPrestationServiceBase
{
    void createWithTransaction(final List<Prestation> list_entity);

    QueryBuilder<Prestation, Integer> getQueryBuilder();

    Prestation maxOfFieldItem(final String field_name) throws Exception;

    Prestation minOfFieldItem(final String field_name) throws Exception;

    void updateWithTransaction(final List<Prestation> list_entity);

    void deleteWithTransaction(final List<Integer> list_id);

    int save(final Prestation prestation) throws ServiceException;

    int update(final Prestation prestation) throws ServiceException;

    int delete(final int id) throws ServiceException;

    List<Prestation> getAll() throws ServiceException;

    Prestation findById(final int id) throws ServiceException;

    /**
     * getCount takes its query as a plain String and has no throws clause, unlike save, update,
     * delete, getAll and findById, which declare ServiceException.
     */
    public int getCount(String query);
}
