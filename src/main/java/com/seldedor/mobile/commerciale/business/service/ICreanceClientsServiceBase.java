/*
 * Declares the storage contract for CreanceClients records keyed by Integer: an ORMLite
 * QueryBuilder for custom queries, list-based batch create, update and delete, single-record
 * lookup and writes, and field-based extremes.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.CreanceClients;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public interface ICreanceClientsServiceBase {

	QueryBuilder<CreanceClients, Integer> getQueryBuilder();

	/**
	 * The batch methods return nothing and declare no checked exception, so the caller gets no row
	 * count back, and any failure that reaches it is unchecked.
	 */
	void deleteWithTransaction(List<Integer> ids);

	void updateWithTransaction(List<CreanceClients> entities);

	void createWithTransaction(List<CreanceClients> entities);

	CreanceClients findById(int id) throws ServiceException;

	int save(CreanceClients obj) throws ServiceException;

	int update(CreanceClients obj) throws ServiceException;

	int delete(int id) throws ServiceException;

	List<CreanceClients> getAll() throws ServiceException;

	/** Item holding the highest value of the given field. */
	CreanceClients maxOfFieldItem(String fieldName) throws Exception;

	/** Item holding the lowest value of the given field. */
	CreanceClients minOfFieldItem(String fieldName) throws Exception;
	

}
