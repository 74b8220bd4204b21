/*
 * Declares the service contract for LigneOperationCaisse lines: one-record and list-based create,
 * update and delete, lookup by id or in full, field extreme lookups and an ORMLite query builder
 * keyed by Integer.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.LigneOperationCaisse;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public interface ILigneOperationCaisseServiceBase {
	public int delete(int id) throws ServiceException;

	public void deleteWithTransaction(List<Integer> ids)	;

	public List<LigneOperationCaisse> getAll() throws ServiceException	;

	public int save(LigneOperationCaisse ligneOperationCaisse) throws ServiceException;
	
	/**
	 * The list-based create and update return void and throw no checked exception, so a caller
	 * gets neither a count nor a ServiceException from them.
	 */
	public void createWithTransaction(final List<LigneOperationCaisse> ligneOperationCaisses)	;

	public int update(LigneOperationCaisse ligneOperationCaisse)throws ServiceException;

	public void updateWithTransaction(List<LigneOperationCaisse> ligneOperationCaisses)	;

	public QueryBuilder<LigneOperationCaisse, Integer> getQueryBuilder();

	public LigneOperationCaisse findById(int id)throws ServiceException;

	public LigneOperationCaisse minOfFieldItem(String field) throws Exception;
	
	public LigneOperationCaisse maxOfFieldItem(String field)throws Exception; 
}
