/*
 * Declares service access to EtatTable records keyed by Integer: an ORMLite QueryBuilder,
 * transactional list create, update and delete, single-record CRUD and field-based min and max
 * lookups.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.EtatTable;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public interface IEtatTableServiceBase {

	QueryBuilder<EtatTable, Integer> getQueryBuilder();

	void deleteWithTransaction(List<Integer> ids);

	void updateWithTransaction(List<EtatTable> entities);

	void createWithTransaction(List<EtatTable> entities);

	/**
	 * Takes a boxed Integer, so null is a possible argument, whereas delete takes a primitive int.
	 */
	EtatTable findById(Integer id) throws ServiceException;

	int save(EtatTable obj) throws ServiceException;

	int update(EtatTable obj) throws ServiceException;

	int delete(int id) throws ServiceException;

	List<EtatTable> getAll() throws ServiceException;

	/** Item holding the highest value of the given field. */
	EtatTable maxOfFieldItem(String fieldName) throws Exception;

	/** Item holding the lowest value of the given field. */
	EtatTable minOfFieldItem(String fieldName) throws Exception;
	

}
