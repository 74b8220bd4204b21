/*
 * Defines the service contract for LigneChargement records: create, update and delete one record
 * or a whole list, fetch by id or in full, read the extreme values of a field, build ORMLite
 * queries and count by criteria.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.LigneChargement;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public interface ILigneChargementServiceBase {
	public int delete(int id) throws ServiceException;

	public void deleteWithTransaction(List<Integer> ids)	;

	public List<LigneChargement> getAll() throws ServiceException	;

	public int save(LigneChargement ligneChargement) throws ServiceException;
	
	public void createWithTransaction(final List<LigneChargement> ligneChargements)	;

	public int update(LigneChargement ligneChargement)throws ServiceException;

	public void updateWithTransaction(List<LigneChargement> ligneChargements)	;

	public QueryBuilder<LigneChargement, Integer> getQueryBuilder();

	public LigneChargement findById(int id)throws ServiceException;

	public LigneChargement minOfFieldItem(String field) throws Exception;
	
	public LigneChargement maxOfFieldItem(String field)throws Exception; 
	
	/**
	 * The criteria is passed as a String and the method declares no checked exception, so callers
	 * get no ServiceException from it.
	 */
	public  int getCount(String criteria);
}
