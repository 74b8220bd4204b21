/*
 * Declares the service operations for OperationCaisse records, pairing each single-record delete,
 * save and update with a list-based form and adding lookup by id or field extremes and an ORMLite
 * query builder.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.OperationCaisse;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public interface IOperationCaisseServiceBase {
	public int delete(int idOperationCaisse) throws ServiceException;

	/**
	 * The batch delete takes ids while the batch create and update take entities; none of the
	 * three declares a checked exception.
	 */
	public void deleteWithTransaction(List<Integer> idsOperationCaisse)	;

	public List<OperationCaisse> getAll()	throws ServiceException;

	public int save(OperationCaisse operationCaisse)throws ServiceException;
	
	public void createWithTransaction(final List<OperationCaisse> operationCaisses)	;

	public int update(OperationCaisse operationCaisse)throws ServiceException;

	public void updateWithTransaction(List<OperationCaisse> operationCaisses)	;

	public QueryBuilder<OperationCaisse,Integer> getQueryBuilder();

	public OperationCaisse findById(Integer idOperationCaisse)throws ServiceException;

	public OperationCaisse minOfFieldItem(String field) throws Exception;	

	public OperationCaisse maxOfFieldItem(String field) throws Exception;
	
}
