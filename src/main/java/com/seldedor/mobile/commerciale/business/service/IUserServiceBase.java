/*
 * Declares the data-access contract for User rows keyed by Integer: single and full-list reads,
 * list-based create, update and delete, lookups by a field's maximum or minimum, and an ORMLite
 * QueryBuilder for custom queries.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.User;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public interface IUserServiceBase {

	/**
	 * Takes a boxed Integer, so null compiles here, unlike the primitive int taken by delete.
	 */
	User findById(Integer id) throws ServiceException;

	List<User> getAll() throws ServiceException;

	void createWithTransaction(List<User> entities);

	void updateWithTransaction(List<User> entities);

	void deleteWithTransaction(List<Integer> ids);

	User maxOfFieldItem(String field) throws Exception;

	User minOfFieldItem(String field) throws Exception;

	int save(User entity) throws ServiceException;

	int update(User entity) throws ServiceException;

	int delete(int entityId) throws ServiceException;

	QueryBuilder<User,Integer> getQueryBuilder();

}
