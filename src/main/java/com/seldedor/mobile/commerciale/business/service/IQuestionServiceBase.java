/*
 * Declares the Question service contract: batch create, update and delete over lists,
 * single-entity save, update and delete declaring ServiceException, a full listing, findById, and
 * max/min item lookups over a caller-named field, keyed by Integer.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.Question;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public interface IQuestionServiceBase
{
    void createWithTransaction(final List<Question> list_entity);

    /**
     * Returns an ORMLite QueryBuilder typed on Question and Integer, which lets callers compose
     * queries beyond the fixed finders.
     */
    QueryBuilder<Question, Integer> getQueryBuilder();

    Question maxOfFieldItem(final String field_name) throws Exception;

    Question minOfFieldItem(final String field_name) throws Exception;

    void updateWithTransaction(final List<Question> list_entity);

    void deleteWithTransaction(final List<Integer> list_id);

    int save(final Question question) throws ServiceException;

    int update(final Question question) throws ServiceException;

    int delete(final int id) throws ServiceException;

    List<Question> getAll() throws ServiceException;

    Question findById(final int id) throws ServiceException;
}
