/*
 * Declares the data-access contract for ValeurStock rows keyed by Integer. It mirrors
 * IUserServiceBase member for member. The list-based create, update and delete declare no checked
 * exception, while the single-entity methods declare ServiceException.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.ValeurStock;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public interface IValeurStockServiceBase {

	/**
	 * Takes a primitive int, so, unlike IUserServiceBase.findById, a null key cannot be passed.
	 */
	ValeurStock findById(int id) throws ServiceException;

	List<ValeurStock> getAll() throws ServiceException;

	void createWithTransaction(List<ValeurStock> valeurStocks);

	void updateWithTransaction(List<ValeurStock> valeurStocks);

	/**
	 * Takes Integer keys rather than entities, matching the Integer id type of the QueryBuilder.
	 */
	void deleteWithTransaction(List<Integer> valeurStocks);

	ValeurStock maxOfFieldItem(String field) throws Exception;

	ValeurStock minOfFieldItem(String field) throws Exception;

	int save(ValeurStock entity) throws ServiceException;

	int update(ValeurStock entity) throws ServiceException;

	int delete(int entityId) throws ServiceException;

	QueryBuilder<ValeurStock, Integer> getQueryBuilder();

}
