/*
 * Declares the persistence operations for Mouvement records: create, update and delete one at a
 * time or by list, retrieval by id or in full, field extreme lookups and an ORMLite query builder.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.Mouvement;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public interface IMouvementServiceBase {
	public int delete(int idMouvement) throws ServiceException;

	public void deleteWithTransaction(List<Integer> idsMouvement)	;

	public List<Mouvement> getAll()	throws ServiceException;

	public int save(Mouvement mouvement)throws ServiceException;
	
	/**
	 * The list forms return void and declare no checked exception, unlike the single-record
	 * methods.
	 */
	public void createWithTransaction(final List<Mouvement> mouvements)	;

	public int update(Mouvement mouvement)throws ServiceException;

	public void updateWithTransaction(List<Mouvement> mouvements)	;

	public QueryBuilder<Mouvement,Integer> getQueryBuilder();

	public Mouvement findById(Integer idMouvement)throws ServiceException;

	public Mouvement minOfFieldItem(String field) throws Exception;	

	public Mouvement maxOfFieldItem(String field) throws Exception;
	
}
