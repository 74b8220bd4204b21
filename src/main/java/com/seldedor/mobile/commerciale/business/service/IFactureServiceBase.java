/*
 * Defines service access to Facture records keyed by Integer, exposing an ORMLite QueryBuilder,
 * list-based batch create, update and delete, single-record CRUD and extremes by field.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.Facture;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public interface IFactureServiceBase {

	/**
	 * The builder is typed to Facture with Integer ids, the same key type as the list taken by
	 * deleteWithTransaction.
	 */
	QueryBuilder<Facture, Integer> getQueryBuilder();

	void deleteWithTransaction(List<Integer> ids);

	void updateWithTransaction(List<Facture> entities);

	void createWithTransaction(List<Facture> entities);

	Facture findById(Integer id) throws ServiceException;

	int save(Facture obj) throws ServiceException;

	int update(Facture obj) throws ServiceException;

	int delete(int id) throws ServiceException;

	List<Facture> getAll() throws ServiceException;

	/** Item holding the highest value of the given field. */
	Facture maxOfFieldItem(String fieldName) throws Exception;

	/** Item holding the lowest value of the given field. */
	Facture minOfFieldItem(String fieldName) throws Exception;
	

}
