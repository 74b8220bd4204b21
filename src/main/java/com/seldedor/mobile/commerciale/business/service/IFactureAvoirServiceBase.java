/*
 * Declares the FactureAvoir service contract with Integer keys: ORMLite query building,
 * transactional list operations, per-record CRUD declaring ServiceException, and highest or lowest
 * item lookups.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.FactureAvoir;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public interface IFactureAvoirServiceBase {

	QueryBuilder<FactureAvoir, Integer> getQueryBuilder();

	void deleteWithTransaction(List<Integer> ids);

	void updateWithTransaction(List<FactureAvoir> entities);

	void createWithTransaction(List<FactureAvoir> entities);

	/**
	 * Takes a boxed Integer id, unlike the primitive int taken by delete, so a null can reach the
	 * implementation.
	 */
	FactureAvoir findById(Integer id) throws ServiceException;

	int save(FactureAvoir obj) throws ServiceException;

	int update(FactureAvoir obj) throws ServiceException;

	int delete(int id) throws ServiceException;

	List<FactureAvoir> getAll() throws ServiceException;

	/** Item holding the highest value of the given field. */
	FactureAvoir maxOfFieldItem(String fieldName) throws Exception;

	/** Item holding the lowest value of the given field. */
	FactureAvoir minOfFieldItem(String fieldName) throws Exception;
	

}
