/*
 * Defines Tier persistence services keyed by Integer: list-based create, update and delete,
 * single-entity save, update, delete and findById, two getAll variants, a QueryBuilder, and
 * maxOfFieldItem and minOfFieldItem for a named field.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public interface ITierServiceBase {
	public void createWithTransaction(final List<Tier> list_entity);
	public QueryBuilder<Tier, Integer> getQueryBuilder();
	public Tier maxOfFieldItem(final String field_name) throws Exception;
	public Tier minOfFieldItem(final String field_name) throws Exception;
	public void updateWithTransaction(final List<Tier> list_entity);
	public void deleteWithTransaction(final List<Integer> list_id);

	public int  save(final Tier tier) throws ServiceException;
	public int update(final Tier tier) throws ServiceException;
	public int delete(final int tier_id) throws ServiceException;
	public List<Tier> getAll() throws ServiceException;
	/**
	 * The overload with Champ and Ordre omits the ServiceException clause that the no-argument
	 * getAll declares.
	 */
	public List<Tier> getAll(String Champ, boolean Ordre);
	public Tier findById(final int tier_id) throws ServiceException;
}
