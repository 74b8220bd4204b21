/*
 * Declares the service operations for LigneTierQuestion lines: delete, save, update and lookup by
 * int id, batch variants over lists, lookups by the minimum or maximum of a named field, and an
 * ORMLite query builder.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.LigneTierQuestion;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public interface ILigneTierQuestionServiceBase {
	public int delete(int id) throws ServiceException;

	public void deleteWithTransaction(List<Integer> ids)	;

	public List<LigneTierQuestion> getAll() throws ServiceException	;

	public int save(LigneTierQuestion ligneTierQuestion) throws ServiceException;
	
	public void createWithTransaction(final List<LigneTierQuestion> ligneTierQuestions)	;

	public int update(LigneTierQuestion ligneTierQuestion)throws ServiceException;

	public void updateWithTransaction(List<LigneTierQuestion> ligneTierQuestions)	;

	public QueryBuilder<LigneTierQuestion, Integer> getQueryBuilder();

	public LigneTierQuestion findById(int id)throws ServiceException;

	/**
	 * The field name is a raw String, so the compiler cannot check it, and the broad Exception
	 * clause means callers must catch Exception.
	 */
	public LigneTierQuestion minOfFieldItem(String field) throws Exception;
	
	public LigneTierQuestion maxOfFieldItem(String field)throws Exception; 
}
