/*
 * Contract for the Fonctionnalite service with Integer keys: ORMLite query building, list-based
 * transactional writes, single-record CRUD and field extremes.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.Fonctionnalite;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public interface IFonctionnaliteServiceBase {

	QueryBuilder<Fonctionnalite, Integer> getQueryBuilder();

	void deleteWithTransaction(List<Integer> ids);

	void updateWithTransaction(List<Fonctionnalite> entities);

	void createWithTransaction(List<Fonctionnalite> entities);

	Fonctionnalite findById(int id) throws ServiceException;

	int save(Fonctionnalite obj) throws ServiceException;

	int update(Fonctionnalite obj) throws ServiceException;

	int delete(int id) throws ServiceException;

	/**
	 * Declares ServiceException, while maxOfFieldItem and minOfFieldItem below declare plain
	 * Exception and so need a wider catch.
	 */
	List<Fonctionnalite> getAll() throws ServiceException;

	/** Item holding the highest value of the given field. */
	Fonctionnalite maxOfFieldItem(String fieldName) throws Exception;

	/** Item holding the lowest value of the given field. */
	Fonctionnalite minOfFieldItem(String fieldName) throws Exception;
	

}
