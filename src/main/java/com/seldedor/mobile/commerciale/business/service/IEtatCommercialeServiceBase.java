/*
 * Declares service operations for EtatCommerciale records with Integer keys, joining an ORMLite
 * QueryBuilder, list-based transactional writes, single-record CRUD and highest or lowest item
 * lookups by field name.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.EtatCommerciale;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public interface IEtatCommercialeServiceBase {

	QueryBuilder<EtatCommerciale, Integer> getQueryBuilder();

	/**
	 * Takes ids rather than entities, unlike the update and create batches, and declares no
	 * checked exception.
	 */
	void deleteWithTransaction(List<Integer> ids);

	void updateWithTransaction(List<EtatCommerciale> entities);

	void createWithTransaction(List<EtatCommerciale> entities);

	EtatCommerciale findById(int id) throws ServiceException;

	int save(EtatCommerciale obj) throws ServiceException;

	int update(EtatCommerciale obj) throws ServiceException;

	int delete(int id) throws ServiceException;

	List<EtatCommerciale> getAll() throws ServiceException;

	/** Item holding the highest value of the given field. */
	EtatCommerciale maxOfFieldItem(String fieldName) throws Exception;

	/** Item holding the lowest value of the given field. */
	EtatCommerciale minOfFieldItem(String fieldName) throws Exception;
	

}
