/*
 * Sets out the Inventaire service keyed by Integer: an ORMLite QueryBuilder, list-based batch
 * writes, single-record find, save, update and delete, and field extremes.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.Inventaire;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public interface IInventaireServiceBase {

	QueryBuilder<Inventaire, Integer> getQueryBuilder();

	/**
	 * Takes Integer ids, the same key type as the QueryBuilder, and declares no checked exception.
	 */
	void deleteWithTransaction(List<Integer> ids);

	void updateWithTransaction(List<Inventaire> entities);

	void createWithTransaction(List<Inventaire> entities);

	Inventaire findById(Integer id) throws ServiceException;

	int save(Inventaire obj) throws ServiceException;

	int update(Inventaire obj) throws ServiceException;

	int delete(int id) throws ServiceException;

	List<Inventaire> getAll() throws ServiceException;

	/** Item holding the highest value of the given field. */
	Inventaire maxOfFieldItem(String fieldName) throws Exception;

	/** Item holding the lowest value of the given field. */
	Inventaire minOfFieldItem(String fieldName) throws Exception;
	

}
