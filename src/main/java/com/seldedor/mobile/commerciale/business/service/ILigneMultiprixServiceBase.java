/*
 * Declares the persistence operations for LigneMultiprix lines: delete, save, update and lookup of
 * one record, list-based batch forms of the writes, field min and max lookups and an ORMLite query
 * builder.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.LigneMultiprix;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public interface ILigneMultiprixServiceBase {
	public int delete(int id) throws ServiceException;

	public void deleteWithTransaction(List<Integer> ids)	;

	public List<LigneMultiprix> getAll() throws ServiceException	;

	public int save(LigneMultiprix ligneMultiprix) throws ServiceException;
	
	public void createWithTransaction(final List<LigneMultiprix> ligneMultiprixs)	;

	public int update(LigneMultiprix ligneMultiprix)throws ServiceException;

	public void updateWithTransaction(List<LigneMultiprix> ligneMultiprixs)	;

	public QueryBuilder<LigneMultiprix, Integer> getQueryBuilder();

	/**
	 * The key is a boxed Integer while delete takes a primitive int, so the two calls differ in
	 * how they accept a null key.
	 */
	public LigneMultiprix findById(Integer id)throws ServiceException;

	public LigneMultiprix minOfFieldItem(String field) throws Exception;
	
	public LigneMultiprix maxOfFieldItem(String field)throws Exception; 
}
