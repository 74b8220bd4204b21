/*
 * Declares the LigneBonCommande service contract keyed by Integer, combining an ORMLite
 * QueryBuilder, batch create, update and delete over lists, single-record CRUD declaring
 * ServiceException, and lookups of the items with extreme field values.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonCommande;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public interface ILigneBonCommandeServiceBase {

	QueryBuilder<LigneBonCommande, Integer> getQueryBuilder();

	void deleteWithTransaction(List<Integer> ids);

	void updateWithTransaction(List<LigneBonCommande> entities);

	void createWithTransaction(List<LigneBonCommande> entities);

	/**
	 * Takes a primitive int id, so unboxing a null Integer in order to call it would throw
	 * NullPointerException.
	 */
	LigneBonCommande findById(int id) throws ServiceException;

	int save(LigneBonCommande obj) throws ServiceException;

	int update(LigneBonCommande obj) throws ServiceException;

	int delete(int id) throws ServiceException;

	List<LigneBonCommande> getAll() throws ServiceException;

	/** Item holding the highest value of the given field. */
	LigneBonCommande maxOfFieldItem(String fieldName) throws Exception;

	/** Item holding the lowest value of the given field. */
	LigneBonCommande minOfFieldItem(String fieldName) throws Exception;
	

}
