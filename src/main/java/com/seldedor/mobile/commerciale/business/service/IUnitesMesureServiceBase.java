/*
 * Defines the UnitesMesure service contract with Integer keys: list-based create, update and
 * delete, single-entity save, update, delete and findById, getAll, an ORMLite QueryBuilder, and
 * max/min item lookups by a caller-named field.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.UnitesMesure;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public interface IUnitesMesureServiceBase {
	public void createWithTransaction(final List<UnitesMesure> list_entity);
	public QueryBuilder<UnitesMesure, Integer> getQueryBuilder();
	/**
	 * The field name is an unchecked String, so no compile-time check catches a wrong name, and
	 * the throws Exception clause makes callers handle any checked exception.
	 */
	public UnitesMesure maxOfFieldItem(final String field_name) throws Exception;
	public UnitesMesure minOfFieldItem(final String field_name) throws Exception;
	public void updateWithTransaction(final List<UnitesMesure> list_entity);
	public void deleteWithTransaction(final List<Integer> list_id);

	public int  save(final UnitesMesure unitesMesure) throws ServiceException;
	public int update(final UnitesMesure unitesMesure) throws ServiceException;
	public int delete(final int id) throws ServiceException;
	public List<UnitesMesure> getAll() throws ServiceException;
	public UnitesMesure findById(final Integer id) throws ServiceException;
}
