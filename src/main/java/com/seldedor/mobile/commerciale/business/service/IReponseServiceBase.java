/*
 * Defines service operations on Reponse entities with Integer ids: list-based create, update and
 * delete, single-row save, update, delete and findById, getAll, and max/min item lookups for a
 * named field.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.Reponse;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public interface IReponseServiceBase
{
    void createWithTransaction(final List<Reponse> list_entity);

    QueryBuilder<Reponse, Integer> getQueryBuilder();

    /**
     * Declared to throw Exception rather than ServiceException, so every caller must handle or
     * rethrow the broadest checked type.
     */
    Reponse maxOfFieldItem(final String field_name) throws Exception;

    Reponse minOfFieldItem(final String field_name) throws Exception;

    void updateWithTransaction(final List<Reponse> list_entity);

    void deleteWithTransaction(final List<Integer> list_id);

    int save(final Reponse reponse) throws ServiceException;

    int update(final Reponse reponse) throws ServiceException;

    int delete(final int id) throws ServiceException;

    List<Reponse> getAll() throws ServiceException;

    Reponse findById(final int id) throws ServiceException;
}
