/*
 * Declares the service contract for Detail_prestation entities keyed by Integer, exposing an
 * ORMLite QueryBuilder, transactional batch operations on lists, single-record CRUD that declares
 * ServiceException, and lookups of the items with the highest and lowest field values.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.Detail_prestation;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public interface IDetail_prestationServiceBase {

	QueryBuilder<Detail_prestation, Integer> getQueryBuilder();

	void deleteWithTransaction(List<Integer> ids);

	void updateWithTransaction(List<Detail_prestation> entities);

	void createWithTransaction(List<Detail_prestation> entities);

	Detail_prestation findById(Integer id) throws ServiceException;

	int save(Detail_prestation obj) throws ServiceException;

	int update(Detail_prestation obj) throws ServiceException;

	int delete(int id) throws ServiceException;

	/**
	 * Declares ServiceException, while the field-extreme methods below declare plain Exception, so
	 * callers of those need a broader catch.
	 */
	List<Detail_prestation> getAll() throws ServiceException;

	/** Item holding the highest value of the given field. */
	Detail_prestation maxOfFieldItem(String fieldName) throws Exception;

	/** Item holding the lowest value of the given field. */
	Detail_prestation minOfFieldItem(String fieldName) throws Exception;
	

}
