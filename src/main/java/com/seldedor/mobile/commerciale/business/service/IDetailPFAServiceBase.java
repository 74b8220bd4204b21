/*
 * Declares service access to DetailPFA records keyed by Integer, combining an ORMLite
 * QueryBuilder, batch writes over lists, single-record CRUD and min and max lookups by field.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.DetailPFA;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public interface IDetailPFAServiceBase {

	QueryBuilder<DetailPFA, Integer> getQueryBuilder();

	void deleteWithTransaction(List<Integer> ids);

	void updateWithTransaction(List<DetailPFA> entities);

	void createWithTransaction(List<DetailPFA> entities);

	/**
	 * Unlike delete, which takes a primitive int, this lookup takes a boxed Integer, so a null id
	 * can be passed in and its handling is left to the implementation.
	 */
	DetailPFA findById(Integer id) throws ServiceException;

	int save(DetailPFA obj) throws ServiceException;

	int update(DetailPFA obj) throws ServiceException;

	int delete(int id) throws ServiceException;

	List<DetailPFA> getAll() throws ServiceException;

	/** Item holding the highest value of the given field. */
	DetailPFA maxOfFieldItem(String fieldName) throws Exception;

	/** Item holding the lowest value of the given field. */
	DetailPFA minOfFieldItem(String fieldName) throws Exception;
	

}
