/*
 * Specifies the Statistiques service contract: list-driven create, update and delete, single-row
 * save, update and delete returning int, findById, getAll, a QueryBuilder, and max/min item
 * lookups by field, all keyed by Integer.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.Statistiques;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public interface IStatistiquesServiceBase {
	public void createWithTransaction(final List<Statistiques> list_entity);
	public QueryBuilder<Statistiques, Integer> getQueryBuilder();
	public Statistiques maxOfFieldItem(final String field_name) throws Exception;
	public Statistiques minOfFieldItem(final String field_name) throws Exception;
	/**
	 * None of the three list-based methods has a throws clause, whereas save, update and delete
	 * each declare ServiceException.
	 */
	public void updateWithTransaction(final List<Statistiques> list_entity);
	public void deleteWithTransaction(final List<Integer> list_id);

	public int  save(final Statistiques statistiques) throws  ServiceException;
	public int update(final Statistiques statistiques) throws  ServiceException;
	public int delete(final int id) throws  ServiceException;
	public List<Statistiques> getAll() throws  ServiceException;
	public Statistiques findById(final int id) throws  ServiceException;
}
