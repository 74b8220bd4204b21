/*
 * Declares the RoleFonctionnalite service, keyed by Integer: batch create, update and delete
 * driven by lists, single-row save, update and delete returning int, a full listing, findById, a
 * QueryBuilder for custom queries, and max/min item lookups by field name.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.RoleFonctionnalite;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public interface IRoleFonctionnaliteServiceBase
{
    void createWithTransaction(final List<RoleFonctionnalite> list_entity);

    QueryBuilder<RoleFonctionnalite, Integer> getQueryBuilder();

    RoleFonctionnalite maxOfFieldItem(final String field_name) throws Exception;

    RoleFonctionnalite minOfFieldItem(final String field_name) throws Exception;

    void updateWithTransaction(final List<RoleFonctionnalite> list_entity);

    /**
     * Batch deletion takes Integer ids rather than entities, while batch create and update take
     * full RoleFonctionnalite objects.
     */
    void deleteWithTransaction(final List<Integer> list_id);

    int save(final RoleFonctionnalite roleFonctionnalite) throws ServiceException;

    int update(final RoleFonctionnalite roleFonctionnalite) throws ServiceException;

    int delete(final int id) throws ServiceException;

    List<RoleFonctionnalite> getAll() throws ServiceException;

    RoleFonctionnalite findById(final int id) throws ServiceException;
}
