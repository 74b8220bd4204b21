/*
 * Declares the service contract for Personne records, whose ORMLite id type is Integer: list-based
 * create, update and delete, single-row save, update, delete and findById, a full listing, and
 * maxOfFieldItem and minOfFieldItem over a named field.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.Personne;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public interface IPersonneServiceBase
{
    /**
     * The three list methods have no throws clause, unlike save, update, delete, getAll and
     * findById, which each declare ServiceException.
     */
    void createWithTransaction(final List<Personne> list_entity);

    QueryBuilder<Personne, Integer> getQueryBuilder();

    Personne maxOfFieldItem(final String field_name) throws Exception;

    Personne minOfFieldItem(final String field_name) throws Exception;

    void updateWithTransaction(final List<Personne> list_entity);

    void deleteWithTransaction(final List<Integer> list_id);

    int save(final Personne personne) throws ServiceException;

    int update(final Personne personne) throws ServiceException;

    int delete(final int id) throws ServiceException;

    List<Personne> getAll() throws ServiceException;

    Personne findById(final int id) throws ServiceException;
}
