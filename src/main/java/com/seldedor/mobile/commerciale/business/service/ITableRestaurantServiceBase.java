/*
 * Specifies services for TableRestaurant entities keyed by Integer: list-based batch writes and
 * deletion by id, per-entity save, update and delete, getAll, findById, a QueryBuilder, and
 * max/min item lookups on a named field.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.TableRestaurant;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public interface ITableRestaurantServiceBase {
	public void createWithTransaction(final List<TableRestaurant> list_entity);
	public QueryBuilder<TableRestaurant, Integer> getQueryBuilder();
	public TableRestaurant maxOfFieldItem(final String field_name) throws Exception;
	public TableRestaurant minOfFieldItem(final String field_name) throws Exception;
	public void updateWithTransaction(final List<TableRestaurant> list_entity);
	public void deleteWithTransaction(final List<Integer> list_id);

	public int  save(final TableRestaurant tableRestaurant) throws  ServiceException;
	public int update(final TableRestaurant tableRestaurant) throws  ServiceException;
	public int delete(final int id) throws  ServiceException;
	public List<TableRestaurant> getAll() throws  ServiceException;
	/**
	 * The id parameter is a boxed Integer here but a primitive int in delete, so only this method
	 * can receive null.
	 */
	public TableRestaurant findById(final Integer id) throws  ServiceException;
}
