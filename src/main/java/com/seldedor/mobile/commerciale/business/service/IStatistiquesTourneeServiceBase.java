/*
 * Defines StatistiquesTournee service operations keyed by Integer: batch create, update and delete
 * over lists, single-entity save, update and delete, a full listing, findById, a QueryBuilder for
 * custom queries, and max/min item lookups by field name.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.StatistiquesTournee;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public interface IStatistiquesTourneeServiceBase {
	public void createWithTransaction(final List<StatistiquesTournee> list_entity);
	public QueryBuilder<StatistiquesTournee, Integer> getQueryBuilder();
	public StatistiquesTournee maxOfFieldItem(final String field_name) throws Exception;
	public StatistiquesTournee minOfFieldItem(final String field_name) throws Exception;
	public void updateWithTransaction(final List<StatistiquesTournee> list_entity);
	public void deleteWithTransaction(final List<Integer> list_id);

	public int  save(final StatistiquesTournee statistiquesTournee) throws  ServiceException;
	public int update(final StatistiquesTournee statistiquesTournee) throws  ServiceException;
	public int delete(final int id) throws  ServiceException;
	public List<StatistiquesTournee> getAll() throws  ServiceException;
	/**
	 * findById takes a boxed Integer, so a null argument compiles, whereas delete takes a
	 * primitive int that cannot be null.
	 */
	public StatistiquesTournee findById(final Integer id) throws  ServiceException;
}
