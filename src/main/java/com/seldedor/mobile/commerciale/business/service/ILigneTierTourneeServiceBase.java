/*
 * Declares the persistence contract for LigneTierTournee lines: single-record and list-based
 * create, update and delete, lookups by id or field extremes, an ORMLite query builder and a count
 * filtered by a criteria string.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.LigneTierTournee;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public interface ILigneTierTourneeServiceBase {
	public int delete(int id) throws ServiceException;

	public void deleteWithTransaction(List<Integer> ids)	;

	public List<LigneTierTournee> getAll() throws ServiceException	;

	public int save(LigneTierTournee ligneTierTournee) throws ServiceException;
	
	public void createWithTransaction(final List<LigneTierTournee> ligneTierTournees)	;

	public int update(LigneTierTournee ligneTierTournee)throws ServiceException;

	public void updateWithTransaction(List<LigneTierTournee> ligneTierTournees)	;

	public QueryBuilder<LigneTierTournee, Integer> getQueryBuilder();

	public LigneTierTournee findById(int id)throws ServiceException;

	public LigneTierTournee minOfFieldItem(String field) throws Exception;
	
	public LigneTierTournee maxOfFieldItem(String field)throws Exception; 
	// Others
	public  int getCount(String criteria);
}
