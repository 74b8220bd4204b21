/*
 * Declares service operations for GpsCoordonne records keyed by Integer: an ORMLite QueryBuilder,
 * batch create, update and delete over lists, per-record CRUD and min and max lookups by field.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.GpsCoordonne;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public interface IGpsCoordonneServiceBase {

	QueryBuilder<GpsCoordonne, Integer> getQueryBuilder();

	void deleteWithTransaction(List<Integer> ids);

	void updateWithTransaction(List<GpsCoordonne> entities);

	/**
	 * Takes entity lists and declares no checked exception, so any failure that reaches the caller
	 * is unchecked.
	 */
	void createWithTransaction(List<GpsCoordonne> entities);

	GpsCoordonne findById(int id) throws ServiceException;

	int save(GpsCoordonne obj) throws ServiceException;

	int update(GpsCoordonne obj) throws ServiceException;

	int delete(int id) throws ServiceException;

	List<GpsCoordonne> getAll() throws ServiceException;

	/** Item holding the highest value of the given field. */
	GpsCoordonne maxOfFieldItem(String fieldName) throws Exception;

	/** Item holding the lowest value of the given field. */
	GpsCoordonne minOfFieldItem(String fieldName) throws Exception;
	

}
