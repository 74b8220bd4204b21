/*
 * Sets out the persistence service for DepotBO entities keyed by Integer: an ORMLite QueryBuilder,
 * transactional list operations, per-record find, save, update and delete, and extremes by field.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.DepotBO;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public interface IDepotServiceBase {

	QueryBuilder<DepotBO, Integer> getQueryBuilder();

	void deleteWithTransaction(List<Integer> ids);

	void updateWithTransaction(List<DepotBO> entities);

	/**
	 * Takes whole entity lists, while deleteWithTransaction takes only the Integer ids of the
	 * rows.
	 */
	void createWithTransaction(List<DepotBO> entities);

	DepotBO findById(int id) throws ServiceException;

	int save(DepotBO obj) throws ServiceException;

	int update(DepotBO obj) throws ServiceException;

	int delete(int id) throws ServiceException;

	List<DepotBO> getAll() throws ServiceException;

	/** Item holding the highest value of the given field. */
	DepotBO maxOfFieldItem(String fieldName) throws Exception;

	/** Item holding the lowest value of the given field. */
	DepotBO minOfFieldItem(String fieldName) throws Exception;
	

}
