/*
 * Declares persistence services for PrixUnitaire rows with Integer keys, combining batch writes
 * over lists with per-entity save, update, delete and findById, a getAll listing, an ORMLite
 * QueryBuilder for custom queries, and max/min item lookups by field.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.PrixUnitaire;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public interface IPrixUnitaireServiceBase
{
    void createWithTransaction(final List<PrixUnitaire> list_entity);

    QueryBuilder<PrixUnitaire, Integer> getQueryBuilder();

    PrixUnitaire maxOfFieldItem(final String field_name) throws Exception;

    PrixUnitaire minOfFieldItem(final String field_name) throws Exception;

    void updateWithTransaction(final List<PrixUnitaire> list_entity);

    void deleteWithTransaction(final List<Integer> list_id);

    int save(final PrixUnitaire prixUnitaire) throws ServiceException;

    int update(final PrixUnitaire prixUnitaire) throws ServiceException;

    int delete(final int id) throws ServiceException;

    List<PrixUnitaire> getAll() throws ServiceException;

    /**
     * findById accepts a boxed Integer, while delete takes a primitive int, so the same id may be
     * null here but not there.
     */
    PrixUnitaire findById(final Integer id) throws ServiceException;
}
