/*
 * Declares the service operations on LigneFacture lines: single-record delete, save, update and
 * findById that signal failure with ServiceException, batch forms over lists, field extreme
 * lookups and raw ORMLite query access.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.LigneFacture;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public interface ILigneFactureServiceBase {
	public int delete(int id)throws ServiceException;

	public void deleteWithTransaction(List<Integer> ids)	;

	public List<LigneFacture> getAll()throws ServiceException	;

	public int save(LigneFacture ligneFacture)throws ServiceException;
	
	public void createWithTransaction(final List<LigneFacture> ligneFactures)	;

	public int update(LigneFacture ligneFacture)throws ServiceException;

	public void updateWithTransaction(List<LigneFacture> ligneFactures)	;

	/**
	 * The builder gives callers custom ORMLite queries beyond the fixed lookups; its Integer type
	 * argument is the entity's id type.
	 */
	public QueryBuilder<LigneFacture, Integer> getQueryBuilder();

	public LigneFacture findById(Integer id)throws ServiceException;

	public LigneFacture minOfFieldItem(String field) throws Exception;
	
	public LigneFacture maxOfFieldItem(String field)throws Exception;
}
