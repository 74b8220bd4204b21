/*
 * Declares persistence operations for Societe with Integer ids: batch create, update and delete
 * from lists, single-entity save, update, delete and findById, getAll, and max/min item lookups on
 * a named field.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public interface ISocieteServiceBase {
	public void createWithTransaction(final List<Societe> list_entity);
	/**
	 * Returns a QueryBuilder typed on Societe and Integer, the route for filtered or ordered
	 * queries that the fixed methods do not cover.
	 */
	public QueryBuilder<Societe, Integer> getQueryBuilder();
	public Societe maxOfFieldItem(final String field_name) throws Exception;
	public Societe minOfFieldItem(final String field_name) throws Exception;
	public void updateWithTransaction(final List<Societe> list_entity);
	public void deleteWithTransaction(final List<Integer> list_id);

	public int  save(final Societe societe) throws  ServiceException;
	public int update(final Societe societe) throws  ServiceException;
	public int delete(final int id) throws  ServiceException;
	public List<Societe> getAll() throws  ServiceException;
	public Societe findById(final int id) throws  ServiceException;
}
