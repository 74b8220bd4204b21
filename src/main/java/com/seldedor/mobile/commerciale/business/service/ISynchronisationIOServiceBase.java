/*
 * Declares the SynchronisationIO service contract with Integer keys: create, update and delete of
 * lists, single-row save, update, delete and findById, getAll, an ORMLite QueryBuilder, and
 * maxOfFieldItem and minOfFieldItem over a named field.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.SynchronisationIO;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public interface ISynchronisationIOServiceBase {
	public void createWithTransaction(final List<SynchronisationIO> list_entity);
	public QueryBuilder<SynchronisationIO, Integer> getQueryBuilder();
	public SynchronisationIO maxOfFieldItem(final String field_name) throws Exception;
	public SynchronisationIO minOfFieldItem(final String field_name) throws Exception;
	public void updateWithTransaction(final List<SynchronisationIO> list_entity);
	public void deleteWithTransaction(final List<Integer> list_id);

	/**
	 * save, update and delete each return an int and declare ServiceException, while the
	 * list-based writes above have no throws clause.
	 */
	public int  save(final SynchronisationIO synchronisationIO) throws  ServiceException;
	public int update(final SynchronisationIO synchronisationIO) throws  ServiceException;
	public int delete(final int id) throws  ServiceException;
	public List<SynchronisationIO> getAll() throws  ServiceException;
	public SynchronisationIO findById(final int id) throws  ServiceException;
}
