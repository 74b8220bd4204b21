/*
 * Declares the service contract for LigneCategourieCharge rows: single and list-based create,
 * update and delete, lookups, an ORMLite query builder and a count by criteria string.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.LigneCategourieCharge;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public interface ILigneCategourieChargeServiceBase {
	public int delete(int id) throws ServiceException;

	public void deleteWithTransaction(List<Integer> ids)	;

	public List<LigneCategourieCharge> getAll() throws ServiceException	;

	public int save(LigneCategourieCharge ligneCategourieCharge) throws ServiceException;
	
	public void createWithTransaction(final List<LigneCategourieCharge> ligneCategourieCharges)	;

	public int update(LigneCategourieCharge ligneCategourieCharge)throws ServiceException;

	public void updateWithTransaction(List<LigneCategourieCharge> ligneCategourieCharges)	;

	public QueryBuilder<LigneCategourieCharge,Integer> getQueryBuilder();

	public LigneCategourieCharge findById(int id)throws ServiceException;

	/**
	 * The field is passed as a plain String name, so the compiler cannot check it, and the broad
	 * Exception clause makes callers catch Exception rather than ServiceException.
	 */
	public LigneCategourieCharge minOfFieldItem(String field) throws Exception;
	
	public LigneCategourieCharge maxOfFieldItem(String field)throws Exception; 
	
	/**
	 * Unlike the other lookups, getCount declares no checked exception and takes its filter as a
	 * raw String.
	 */
	public  int getCount(String criteria);
	
}
