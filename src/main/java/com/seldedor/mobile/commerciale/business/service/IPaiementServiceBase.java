/*
 * Declares the persistence contract for Paiement records keyed by an integer code: single and
 * list-based create, update and delete, lookup by code or in full, field extreme lookups and an
 * ORMLite query builder.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.Paiement;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public interface IPaiementServiceBase {
	public int delete(int codePaiement) throws ServiceException;

	/**
	 * The list forms return void and raise no ServiceException, unlike delete above.
	 */
	public void deleteWithTransaction(List<Integer> codesPaiement)	;

	public List<Paiement> getAll()	throws ServiceException;

	public int save(Paiement paiement)throws ServiceException;
	
	public void createWithTransaction(final List<Paiement> paiements)	;

	public int update(Paiement paiement)throws ServiceException;

	public void updateWithTransaction(List<Paiement> paiements)	;

	public QueryBuilder<Paiement,Integer> getQueryBuilder();

	public Paiement findById(Integer codePaiement)throws ServiceException;

	public Paiement minOfFieldItem(String field) throws Exception;	

	public Paiement maxOfFieldItem(String field) throws Exception;
	
}
