/*
 * Declares the TypeMouvement service contract: create, update and delete over lists, single-entity
 * save, update and delete with int results, a full listing, findById, an ORMLite QueryBuilder, and
 * max/min item lookups by field, all with Integer keys.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.TypeMouvement;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public interface ITypeMouvementServiceBase {
	public void createWithTransaction(final List<TypeMouvement> list_entity);
	public QueryBuilder<TypeMouvement, Integer> getQueryBuilder();
	public TypeMouvement maxOfFieldItem(final String field_name) throws Exception;
	public TypeMouvement minOfFieldItem(final String field_name) throws Exception;
	public void updateWithTransaction(final List<TypeMouvement> list_entity);
	/**
	 * Batch deletion is driven by Integer ids, while batch create and update take whole
	 * TypeMouvement objects.
	 */
	public void deleteWithTransaction(final List<Integer> list_id);

	public int  save(final TypeMouvement typeMouvement) throws ServiceException;
	public int update(final TypeMouvement typeMouvement) throws ServiceException;
	public int delete(final int id) throws ServiceException;
	public List<TypeMouvement> getAll() throws ServiceException;
	public TypeMouvement findById(final Integer id) throws ServiceException;
}
