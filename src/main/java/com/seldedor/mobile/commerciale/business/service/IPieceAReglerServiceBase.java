/*
 * Defines the service operations for PieceARegler entities keyed by Integer: batch create, update
 * and delete over lists, single-entity save, update and delete returning an int, a full listing,
 * findById, and max/min item lookups for a named field.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.PieceARegler;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public interface IPieceAReglerServiceBase
{
    void createWithTransaction(final List<PieceARegler> list_entity);

    QueryBuilder<PieceARegler, Integer> getQueryBuilder();

    PieceARegler maxOfFieldItem(final String field_name) throws Exception;

    PieceARegler minOfFieldItem(final String field_name) throws Exception;

    void updateWithTransaction(final List<PieceARegler> list_entity);

    void deleteWithTransaction(final List<Integer> list_id);

    int save(final PieceARegler pieceARegler) throws ServiceException;

    int update(final PieceARegler pieceARegler) throws ServiceException;

    int delete(final int id) throws ServiceException;

    List<PieceARegler> getAll() throws ServiceException;

    /**
     * The id here is a boxed Integer, unlike the primitive int taken by delete, so a null id
     * compiles and is passed to the implementation.
     */
    PieceARegler findById(final Integer id) throws ServiceException;
}
