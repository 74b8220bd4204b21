/*
 * Declares the Secteur service contract keyed by Integer: batch create, update and delete over
 * lists, per-entity save, update, delete, findById and getAll, plus max/min item lookups by field
 * name and a raw QueryBuilder.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.Secteur;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public interface ISecteurServiceBase {
	public void createWithTransaction(final List<Secteur> list_entity);
	public QueryBuilder<Secteur, Integer> getQueryBuilder();
	public Secteur maxOfFieldItem(final String field_name) throws Exception;
	public Secteur minOfFieldItem(final String field_name) throws Exception;
	public void updateWithTransaction(final List<Secteur> list_entity);
	/**
	 * Batch delete works from a list of Integer ids, so callers need only the keys, not loaded
	 * Secteur objects.
	 */
	public void deleteWithTransaction(final List<Integer> list_id);

	public int  save(final Secteur secteur) throws  ServiceException;
	public int update(final Secteur secteur) throws  ServiceException;
	public int delete(final int id) throws  ServiceException;
	public List<Secteur> getAll() throws  ServiceException;
	public Secteur findById(final int id) throws  ServiceException;
}
