/*
 * Declares the service contract for LigneInventaire lines, with checked ServiceException on
 * single-record calls, list-based batch calls without checked exceptions, field extreme lookups
 * and an Integer-keyed ORMLite query builder.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.LigneInventaire;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public interface ILigneInventaireServiceBase {
	public int delete(int id) throws ServiceException;

	public void deleteWithTransaction(List<Integer> ids)	;

	public List<LigneInventaire> getAll() throws ServiceException	;

	public int save(LigneInventaire ligneInventaire) throws ServiceException;
	
	public void createWithTransaction(final List<LigneInventaire> ligneInventaires)	;

	public int update(LigneInventaire ligneInventaire)throws ServiceException;

	public void updateWithTransaction(List<LigneInventaire> ligneInventaires)	;

	public QueryBuilder<LigneInventaire, Integer> getQueryBuilder();

	/**
	 * The lookup key is a primitive int, so a caller's Integer is auto-unboxed and a null key
	 * throws NullPointerException before the call is made.
	 */
	public LigneInventaire findById(int id)throws ServiceException;

	public LigneInventaire minOfFieldItem(String field) throws Exception;
	
	public LigneInventaire maxOfFieldItem(String field)throws Exception; 
}
