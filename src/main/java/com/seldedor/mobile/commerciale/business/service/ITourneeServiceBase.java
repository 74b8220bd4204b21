/*
 * Declares the Tournee service contract: batch writes over lists, single-row save, update, delete
 * and findById, getAll, a QueryBuilder, max/min item lookups by field name, and a count that takes
 * a String parameter named cause.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.Tournee;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public interface ITourneeServiceBase {
	public void createWithTransaction(final List<Tournee> list_entity);
	public QueryBuilder<Tournee, Integer> getQueryBuilder();
	public Tournee maxOfFieldItem(final String field_name) throws Exception;
	public Tournee minOfFieldItem(final String field_name) throws Exception;
	public void updateWithTransaction(final List<Tournee> list_entity);
	public void deleteWithTransaction(final List<Integer> list_id);

	public int  save(final Tournee tournee) throws ServiceException;
	public int update(final Tournee tournee) throws ServiceException;
	public int delete(final int tournee_id) throws ServiceException;
	public List<Tournee> getAll() throws ServiceException;

	/**
	 * getCount returns a plain int and has no throws clause, unlike findById and the other
	 * single-row methods, which declare ServiceException.
	 */
	public int getCount(String cause);
	public Tournee findById(final int tournee_id) throws ServiceException;
}
