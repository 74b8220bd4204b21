/*
 * Declares the service contract for LigneDevis lines: per-record delete, save, update and lookup,
 * their list-based batch forms, field min and max lookups, and an ORMLite query builder keyed by
 * Integer.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.LigneDevis;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public interface ILigneDevisServiceBase {
	public int delete(int id)throws ServiceException;

	public void deleteWithTransaction(List<Integer> ids)	;

	public List<LigneDevis> getAll()throws ServiceException	;

	public int save(LigneDevis ligneDevis)throws ServiceException;
	
	/**
	 * The batch methods take a list of entities or ids and throw no checked exception, unlike
	 * their single-record counterparts.
	 */
	public void createWithTransaction(final List<LigneDevis> items)	;

	public int update(LigneDevis ligneDevis)throws ServiceException;

	public void updateWithTransaction(List<LigneDevis> items)	;

	public QueryBuilder<LigneDevis, Integer> getQueryBuilder();

	public LigneDevis findById(Integer ligneDevisId)throws ServiceException;

	public LigneDevis minOfFieldItem(String field) throws Exception;
	
	public LigneDevis maxOfFieldItem(String field)throws Exception;
}
