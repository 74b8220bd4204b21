/*
 * Declares the service contract for ModePaiement records: single-record delete, save, update and
 * lookup raising ServiceException, list-based batch forms, field min and max lookups and an
 * Integer-keyed ORMLite query builder.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.ModePaiement;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public interface IModePaiementServiceBase {
	public int delete(int id) throws ServiceException;

	public void deleteWithTransaction(List<Integer> ids)	;

	public List<ModePaiement> getAll()	throws ServiceException;

	public int save(ModePaiement modePaiement) throws ServiceException;
	
	public void createWithTransaction(final List<ModePaiement> modePaiements)	;

	public int update(ModePaiement modePaiement)throws ServiceException;

	public void updateWithTransaction(List<ModePaiement> modePaiements)	;

	public QueryBuilder<ModePaiement, Integer> getQueryBuilder();

	/**
	 * findById takes a boxed Integer while delete takes a primitive int, so of the two only delete
	 * unboxes its key at the call site.
	 */
	public ModePaiement findById(Integer id)throws ServiceException;

	public ModePaiement minOfFieldItem(String field) throws Exception;
	
	public ModePaiement maxOfFieldItem(String field)throws Exception;
	
}
