/*
 * Declares the persistence contract for LigneBonRetour records: single-record delete, save, update
 * and lookup that report failures as ServiceException, list-based batch variants, and an ORMLite
 * query builder for custom queries.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonRetour;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public interface ILigneBonRetourServiceBase{
	public int delete(int idligneBonRetour) throws ServiceException	;

	/**
	 * The batch variants declare no checked exception, so no failure inside them can reach the
	 * caller as a ServiceException.
	 */
	public void deleteWithTransaction(List<Integer> idsligneBonRetour)	;

	public List<LigneBonRetour> getAll() throws ServiceException	;

	public int save(LigneBonRetour ligneBonRetour) throws ServiceException;
	
	public void createWithTransaction(final List<LigneBonRetour> ligneBonRetours)	;

	public int update(LigneBonRetour ligneBonRetour)throws ServiceException;

	public void updateWithTransaction(List<LigneBonRetour> ligneBonRetours)	;

	public QueryBuilder<LigneBonRetour,Integer> getQueryBuilder();

	public LigneBonRetour findById(Integer idligneBonRetour)throws ServiceException;

	public LigneBonRetour minOfFieldItem(String field) throws Exception;	

	public LigneBonRetour maxOfFieldItem(String field) throws Exception;
}
