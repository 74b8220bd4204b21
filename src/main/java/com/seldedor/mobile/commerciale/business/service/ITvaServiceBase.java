/*
 * Specifies the Tva service with Integer keys: batch create, update and delete from lists,
 * single-entity save, update, delete and findById, getAll, and max/min item lookups on a
 * caller-named field.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.Tva;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public interface ITvaServiceBase {
	public void createWithTransaction(final List<Tva> list_entity);
	public QueryBuilder<Tva, Integer> getQueryBuilder();
	public Tva maxOfFieldItem(final String field_name) throws Exception;
	public Tva minOfFieldItem(final String field_name) throws Exception;
	public void updateWithTransaction(final List<Tva> list_entity);
	public void deleteWithTransaction(final List<Integer> list_id);

	public int  save(final Tva tva) throws ServiceException;
	public int update(final Tva tva) throws ServiceException;
	public int delete(final int tva_id) throws ServiceException;
	public List<Tva> getAll() throws ServiceException;
	/**
	 * findById takes a boxed Integer while delete takes an int, so only the lookup accepts null.
	 */
	public Tva findById(final Integer tva_id) throws ServiceException;
}
