/*
 * Declares the persistence operations for LigneCompane entries, with ServiceException on the
 * single-record calls and no checked exception on the list-based create, update and delete.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.LigneCompane;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public interface ILigneCompaneServiceBase {
	public int delete(int id)throws ServiceException;

	public void deleteWithTransaction(List<Integer> ids)	;

	public List<LigneCompane> getAll()throws ServiceException	;

	public int save(LigneCompane ligneCompane)throws ServiceException;
	
	public void createWithTransaction(final List<LigneCompane> ligneCompanes)	;

	public int update(LigneCompane ligneCompane)throws ServiceException;

	public void updateWithTransaction(List<LigneCompane> ligneCompanes)	;

	public QueryBuilder<LigneCompane, Integer> getQueryBuilder();

	/**
	 * findById takes a boxed Integer, so a null argument compiles here, unlike the primitive int
	 * key taken by delete.
	 */
	public LigneCompane findById(Integer id)throws ServiceException;

	public LigneCompane minOfFieldItem(String field) throws Exception;
	
	public LigneCompane maxOfFieldItem(String field)throws Exception;
}
