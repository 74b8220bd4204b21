/*
 * Specifies persistence services for Role with Integer keys: list-based batch writes,
 * single-entity save, update, delete and findById, getAll, and maxOfFieldItem and minOfFieldItem
 * over a named field.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.Role;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public interface IRoleServiceBase
{
    void createWithTransaction(final List<Role> list_entity);

    QueryBuilder<Role, Integer> getQueryBuilder();

    Role maxOfFieldItem(final String field_name) throws Exception;

    Role minOfFieldItem(final String field_name) throws Exception;

    void updateWithTransaction(final List<Role> list_entity);

    void deleteWithTransaction(final List<Integer> list_id);

    /**
     * save, update and delete each return an int and declare ServiceException, which the three
     * list-based methods do not.
     */
    int save(final Role role) throws ServiceException;

    int update(final Role role) throws ServiceException;

    int delete(final int id) throws ServiceException;

    List<Role> getAll() throws ServiceException;

    Role findById(final int id) throws ServiceException;
}
