/*
 * Declares the FamillePrestation service contract keyed by Integer, combining an ORMLite
 * QueryBuilder, transactional batch operations on lists, single-record find, save, update and
 * delete, and lookups of the items with the highest and lowest values of a named field.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.FamillePrestation;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public interface IFamillePrestationServiceBase {

	QueryBuilder<FamillePrestation, Integer> getQueryBuilder();

	void deleteWithTransaction(List<Integer> ids);

	void updateWithTransaction(List<FamillePrestation> entities);

	void createWithTransaction(List<FamillePrestation> entities);

	/**
	 * Takes a primitive int id, so a null cannot be passed; the lookup declares ServiceException.
	 */
	FamillePrestation findById(int id) throws ServiceException;

	int save(FamillePrestation obj) throws ServiceException;

	int update(FamillePrestation obj) throws ServiceException;

	int delete(int id) throws ServiceException;

	List<FamillePrestation> getAll() throws ServiceException;

	/** Item holding the highest value of the given field. */
	FamillePrestation maxOfFieldItem(String fieldName) throws Exception;

	/** Item holding the lowest value of the given field. */
	FamillePrestation minOfFieldItem(String fieldName) throws Exception;
	

}
