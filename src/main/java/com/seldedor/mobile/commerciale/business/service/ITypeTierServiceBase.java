/*
 * Specifies TypeTier services keyed by Integer: batch create, update and delete over lists,
 * single-row save, update, delete and findById, getAll, a QueryBuilder, and maxOfFieldItem and
 * minOfFieldItem over a named field.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.TypeTier;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public interface ITypeTierServiceBase {
	public void createWithTransaction(final List<TypeTier> list_entity);
	public QueryBuilder<TypeTier, Integer> getQueryBuilder();
	public TypeTier maxOfFieldItem(final String field_name) throws Exception;
	public TypeTier minOfFieldItem(final String field_name) throws Exception;
	public void updateWithTransaction(final List<TypeTier> list_entity);
	public void deleteWithTransaction(final List<Integer> list_id);

	public int  save(final TypeTier typeTier) throws ServiceException;
	public int update(final TypeTier typeTier) throws ServiceException;
	public int delete(final int id) throws ServiceException;
	public List<TypeTier> getAll() throws ServiceException;
	/**
	 * The id is a boxed Integer, so null can be passed here, while delete takes a primitive int.
	 */
	public TypeTier findById(final Integer id) throws ServiceException;
}
