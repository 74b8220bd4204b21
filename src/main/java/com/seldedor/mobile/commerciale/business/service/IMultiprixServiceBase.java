/*
 * Declares the service contract for Multiprix records keyed by an integer code, with single-record
 * calls raising ServiceException, list-based batch calls, field min and max lookups and an ORMLite
 * query builder.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.Multiprix;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public interface IMultiprixServiceBase {
	public int delete(int codeMultiprix) throws ServiceException;

	public void deleteWithTransaction(List<Integer> codesMultiprix)	;

	public List<Multiprix> getAll()	throws ServiceException;

	public int save(Multiprix multiprix)throws ServiceException;
	
	public void createWithTransaction(final List<Multiprix> multiprixs)	;

	public int update(Multiprix multiprix)throws ServiceException;

	public void updateWithTransaction(List<Multiprix> multiprixs)	;

	public QueryBuilder<Multiprix,Integer> getQueryBuilder();

	public Multiprix findById(Integer codeMultiprix)throws ServiceException;

	/**
	 * These return a Multiprix rather than the field value itself, and declare plain Exception
	 * rather than ServiceException.
	 */
	public Multiprix minOfFieldItem(String field) throws Exception;	

	public Multiprix maxOfFieldItem(String field) throws Exception;
	}
