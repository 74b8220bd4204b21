/*
 * Contract for the Direction service keyed by Integer: ORMLite query building, batch create,
 * update and delete over lists, single-record find, save, update and delete, and min and max item
 * lookups.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.Direction;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public interface IDirectionServiceBase {

	/**
	 * Returns a builder typed to Direction with Integer ids, letting callers compose queries that
	 * the fixed methods below do not cover.
	 */
	QueryBuilder<Direction, Integer> getQueryBuilder();

	void deleteWithTransaction(List<Integer> ids);

	void updateWithTransaction(List<Direction> entities);

	void createWithTransaction(List<Direction> entities);

	Direction findById(int id) throws ServiceException;

	int save(Direction obj) throws ServiceException;

	int update(Direction obj) throws ServiceException;

	int delete(int id) throws ServiceException;

	List<Direction> getAll() throws ServiceException;

	/** Item holding the highest value of the given field. */
	Direction maxOfFieldItem(String fieldName) throws Exception;

	/** Item holding the lowest value of the given field. */
	Direction minOfFieldItem(String fieldName) throws Exception;
	

}
