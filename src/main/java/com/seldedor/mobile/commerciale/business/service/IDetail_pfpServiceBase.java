/*
 * Contract for a service over Detail_pfp rows with Integer keys: query building through ORMLite,
 * list-based transactional create, update and delete, single-record operations and field extremes.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.Detail_pfp;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public interface IDetail_pfpServiceBase {

	QueryBuilder<Detail_pfp, Integer> getQueryBuilder();

	void deleteWithTransaction(List<Integer> ids);

	void updateWithTransaction(List<Detail_pfp> entities);

	void createWithTransaction(List<Detail_pfp> entities);

	/**
	 * The parameter here is a boxed Integer but delete takes a primitive int, so passing a null
	 * Integer on to delete would throw NullPointerException on unboxing.
	 */
	Detail_pfp findById(Integer id) throws ServiceException;

	int save(Detail_pfp obj) throws ServiceException;

	int update(Detail_pfp obj) throws ServiceException;

	int delete(int id) throws ServiceException;

	List<Detail_pfp> getAll() throws ServiceException;

	/** Item holding the highest value of the given field. */
	Detail_pfp maxOfFieldItem(String fieldName) throws Exception;

	/** Item holding the lowest value of the given field. */
	Detail_pfp minOfFieldItem(String fieldName) throws Exception;
	

}
