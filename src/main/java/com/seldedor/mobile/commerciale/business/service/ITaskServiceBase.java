/*
 * Declares the Task service: batch create, update and delete over lists, single-row save, update
 * and delete, findById, a plain getAll and an overload taking a String and a boolean, plus a
 * QueryBuilder and max/min item lookups by field name.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.Task;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public interface ITaskServiceBase {
	public void createWithTransaction(final List<Task> list_entity);
	public QueryBuilder<Task, Integer> getQueryBuilder();
	public Task maxOfFieldItem(final String field_name) throws Exception;
	public Task minOfFieldItem(final String field_name) throws Exception;
	public void updateWithTransaction(final List<Task> list_entity);
	public void deleteWithTransaction(final List<Integer> list_id);

	public int  save(final Task task) throws ServiceException;
	public int update(final Task task) throws ServiceException;
	public int delete(final int task_id) throws ServiceException;
	public List<Task> getAll() throws ServiceException;
	/**
	 * This getAll overload takes Champ and Ordre and has no throws clause, unlike the no-argument
	 * getAll, which declares ServiceException.
	 */
	public List<Task> getAll(String Champ, boolean Ordre);
	public Task findById(final int task_id) throws ServiceException;
}
