/*
 * Defines the Interesse service contract with Integer keys, exposing ORMLite query building,
 * transactional list operations, single-record CRUD and highest or lowest item lookups.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.Interesse;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public interface IInteresseServiceBase {

	QueryBuilder<Interesse, Integer> getQueryBuilder();

	void deleteWithTransaction(List<Integer> ids);

	void updateWithTransaction(List<Interesse> entities);

	void createWithTransaction(List<Interesse> entities);

	/**
	 * Takes a boxed Integer parameter, unlike the primitive int on delete, so a null id is a
	 * possible input.
	 */
	Interesse findById(Integer id) throws ServiceException;

	int save(Interesse obj) throws ServiceException;

	int update(Interesse obj) throws ServiceException;

	int delete(int id) throws ServiceException;

	List<Interesse> getAll() throws ServiceException;

	/** Item holding the highest value of the given field. */
	Interesse maxOfFieldItem(String fieldName) throws Exception;

	/** Item holding the lowest value of the given field. */
	Interesse minOfFieldItem(String fieldName) throws Exception;
	

}
