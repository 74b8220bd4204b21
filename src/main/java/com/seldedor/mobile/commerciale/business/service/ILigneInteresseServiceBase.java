/*
 * Declares the persistence contract for LigneInteresse lines: creation, update and removal one at
 * a time or by list, retrieval by id or in full, field min and max lookups, and an ORMLite query
 * builder.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.LigneInteresse;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public interface ILigneInteresseServiceBase {
	public int delete(int id)throws ServiceException;

	public void deleteWithTransaction(List<Integer> ids)	;

	public List<LigneInteresse> getAll()throws ServiceException	;

	/**
	 * save, update and delete each return an int and report failures through ServiceException,
	 * while the list forms return nothing.
	 */
	public int save(LigneInteresse ligneInteresse)throws ServiceException;
	
	public void createWithTransaction(final List<LigneInteresse> ligneInteresses)	;

	public int update(LigneInteresse ligneInteresse)throws ServiceException;

	public void updateWithTransaction(List<LigneInteresse> ligneInteresses)	;

	public QueryBuilder<LigneInteresse, Integer> getQueryBuilder();

	public LigneInteresse findById(Integer id)throws ServiceException;

	public LigneInteresse minOfFieldItem(String field) throws Exception;
	
	public LigneInteresse maxOfFieldItem(String field)throws Exception;
}
