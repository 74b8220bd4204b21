/*
 * Defines the Sequence service: list-based create, update and delete, single-row save, update and
 * delete with int results, a full listing, findById, an ORMLite QueryBuilder, and max/min item
 * lookups for a caller-supplied field name, with Integer keys.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.Sequence;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public interface ISequenceServiceBase {
	public void createWithTransaction(final List<Sequence> list_entity);
	public QueryBuilder<Sequence, Integer> getQueryBuilder();
	/**
	 * The field name is an unchecked String, so a misspelt name still compiles, and the throws
	 * Exception clause lets any checked exception reach the caller.
	 */
	public Sequence maxOfFieldItem(final String field_name) throws Exception;
	public Sequence minOfFieldItem(final String field_name) throws Exception;
	public void updateWithTransaction(final List<Sequence> list_entity);
	public void deleteWithTransaction(final List<Integer> list_id);

	public int  save(final Sequence sequence) throws  ServiceException;
	public int update(final Sequence sequence) throws  ServiceException;
	public int delete(final int id) throws  ServiceException;
	public List<Sequence> getAll() throws  ServiceException;
	public Sequence findById(final int id) throws  ServiceException;
}
