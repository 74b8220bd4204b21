/*
 * Declares service access to Licence records with Integer keys: ORMLite query building,
 * transactional batch operations, per-record CRUD and min and max item lookups by field.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.Licence;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public interface ILicenceServiceBase {

	QueryBuilder<Licence, Integer> getQueryBuilder();

	void deleteWithTransaction(List<Integer> ids);

	void updateWithTransaction(List<Licence> entities);

	void createWithTransaction(List<Licence> entities);

	/**
	 * Takes a boxed Integer id here, versus a primitive int on delete, so of the two only this
	 * call can receive a null.
	 */
	Licence findById(Integer id) throws ServiceException;

	int save(Licence obj) throws ServiceException;

	int update(Licence obj) throws ServiceException;

	int delete(int id) throws ServiceException;

	List<Licence> getAll() throws ServiceException;

	/** Item holding the highest value of the given field. */
	Licence maxOfFieldItem(String fieldName) throws Exception;

	/** Item holding the lowest value of the given field. */
	Licence minOfFieldItem(String fieldName) throws Exception;
	

}
