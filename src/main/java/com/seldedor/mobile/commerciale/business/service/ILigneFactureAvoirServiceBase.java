/*
 * Declares the persistence contract for LigneFactureAvoir lines, pairing each single-record write
 * or delete with a list-based batch form and adding lookups by id, by field extremes and through
 * an ORMLite query builder.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.LigneFactureAvoir;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public interface ILigneFactureAvoirServiceBase {
	public int delete(int id)throws ServiceException;

	public void deleteWithTransaction(List<Integer> ids)	;

	public List<LigneFactureAvoir> getAll()throws ServiceException	;

	public int save(LigneFactureAvoir ligneFactureAvoir)throws ServiceException;
	
	public void createWithTransaction(final List<LigneFactureAvoir> items)	;

	public int update(LigneFactureAvoir ligneFactureAvoir)throws ServiceException;

	public void updateWithTransaction(List<LigneFactureAvoir> items)	;

	public QueryBuilder<LigneFactureAvoir, Integer> getQueryBuilder();

	public LigneFactureAvoir findById(Integer ligneFactureAvoirId)throws ServiceException;

	/**
	 * minOfFieldItem and maxOfFieldItem return a whole LigneFactureAvoir rather than the field
	 * value, and throw plain Exception.
	 */
	public LigneFactureAvoir minOfFieldItem(String field) throws Exception;
	
	public LigneFactureAvoir maxOfFieldItem(String field)throws Exception;
}
