/*
 * Contract for the LigneBonReception service keyed by Integer: an ORMLite QueryBuilder,
 * transactional batch create, update and delete over lists, per-record CRUD, and lookups of the
 * items holding the extreme values of a named field.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonReception;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public interface ILigneBonReceptionServiceBase {

	QueryBuilder<LigneBonReception, Integer> getQueryBuilder();

	/**
	 * Ids go in as Integer objects while delete takes a primitive int; the batch methods declare
	 * no checked exception and return nothing.
	 */
	void deleteWithTransaction(List<Integer> ids);

	void updateWithTransaction(List<LigneBonReception> entities);

	void createWithTransaction(List<LigneBonReception> entities);

	LigneBonReception findById(Integer id) throws ServiceException;

	int save(LigneBonReception obj) throws ServiceException;

	int update(LigneBonReception obj) throws ServiceException;

	int delete(int id) throws ServiceException;

	List<LigneBonReception> getAll() throws ServiceException;

	/** Item holding the highest value of the given field. */
	LigneBonReception maxOfFieldItem(String fieldName) throws Exception;

	/** Item holding the lowest value of the given field. */
	LigneBonReception minOfFieldItem(String fieldName) throws Exception;
	

}
