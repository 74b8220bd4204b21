/*
 * Defines the Etat service contract keyed by Integer: ORMLite query building, batch and
 * single-record CRUD, field extremes, and an extra count taken from a query string.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.Etat;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public interface IEtatServiceBase {

	QueryBuilder<Etat, Integer> getQueryBuilder();

	void deleteWithTransaction(List<Integer> ids);

	void updateWithTransaction(List<Etat> entities);

	void createWithTransaction(List<Etat> entities);

	Etat findById(int id) throws ServiceException;

	int save(Etat obj) throws ServiceException;

	int update(Etat obj) throws ServiceException;

	int delete(int id) throws ServiceException;

	List<Etat> getAll() throws ServiceException;

	/** Item holding the highest value of the given field. */
	Etat maxOfFieldItem(String fieldName) throws Exception;

	/** Item holding the lowest value of the given field. */
	Etat minOfFieldItem(String fieldName) throws Exception;

	/**
	 * Unlike the other calls here, it takes a raw query String and declares no checked exception;
	 * the meaning of the int it returns is set by the implementation.
	 */
	public int getCount(String query);

}
