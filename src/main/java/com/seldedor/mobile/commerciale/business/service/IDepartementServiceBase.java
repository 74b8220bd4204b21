/*
 * Defines the service operations for Departement rows with Integer ids, pairing a raw ORMLite
 * QueryBuilder with batch and single-record create, read, update and delete calls, plus min and
 * max lookups by field name.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.Departement;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public interface IDepartementServiceBase {

	QueryBuilder<Departement, Integer> getQueryBuilder();

	void deleteWithTransaction(List<Integer> ids);

	void updateWithTransaction(List<Departement> entities);

	void createWithTransaction(List<Departement> entities);

	/**
	 * Takes a primitive int, so a null id cannot reach it; the single-record methods declare
	 * ServiceException for callers to handle.
	 */
	Departement findById(int id) throws ServiceException;

	int save(Departement obj) throws ServiceException;

	int update(Departement obj) throws ServiceException;

	int delete(int id) throws ServiceException;

	List<Departement> getAll() throws ServiceException;

	/** Item holding the highest value of the given field. */
	Departement maxOfFieldItem(String fieldName) throws Exception;

	/** Item holding the lowest value of the given field. */
	Departement minOfFieldItem(String fieldName) throws Exception;
	

}
