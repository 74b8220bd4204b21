/*
 * Defines TypeCompte service operations keyed by Integer: list-based create, update and delete,
 * single-row save, update and delete returning int, getAll, findById, a QueryBuilder, and max/min
 * item lookups over a named field.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.TypeCompte;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public interface ITypeCompteServiceBase {
	public void createWithTransaction(final List<TypeCompte> list_entity);
	public QueryBuilder<TypeCompte, Integer> getQueryBuilder();
	public TypeCompte maxOfFieldItem(final String field_name) throws Exception;
	/**
	 * Like maxOfFieldItem, this declares Exception, so callers must handle that broad checked type
	 * rather than only ServiceException.
	 */
	public TypeCompte minOfFieldItem(final String field_name) throws Exception;
	public void updateWithTransaction(final List<TypeCompte> list_entity);
	public void deleteWithTransaction(final List<Integer> list_id);

	public int  save(final TypeCompte typeCompte) throws ServiceException;
	public int update(final TypeCompte typeCompte) throws ServiceException;
	public int delete(final int id) throws ServiceException;
	public List<TypeCompte> getAll() throws ServiceException;
	public TypeCompte findById(final Integer id) throws ServiceException;
}
