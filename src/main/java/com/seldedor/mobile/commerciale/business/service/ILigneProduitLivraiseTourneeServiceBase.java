/*
 * Declares the persistence contract for LigneProduitLivraiseTournee rows: single-record delete,
 * save, update and lookup that raise ServiceException, list-based batch forms of the writes and
 * deletes, field min and max lookups, and an ORMLite query builder.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.LigneProduitLivraiseTournee;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public interface ILigneProduitLivraiseTourneeServiceBase {
	public int delete(int idligneProduitLivraiseTournee)throws ServiceException;

	/**
	 * The batch delete takes a list of integer ids rather than entities, matching the int key
	 * taken by delete above.
	 */
	public void deleteWithTransaction(List<Integer> idsligneProduitLivraiseTournee)	;

	public List<LigneProduitLivraiseTournee> getAll()	throws ServiceException;

	public int save(LigneProduitLivraiseTournee ligneProduitLivraiseTournee)throws ServiceException;
	
	public void createWithTransaction(final List<LigneProduitLivraiseTournee> ligneProduitLivraiseTournees)	;

	public int update(LigneProduitLivraiseTournee ligneProduitLivraiseTournee)throws ServiceException;

	public void updateWithTransaction(List<LigneProduitLivraiseTournee> ligneProduitLivraiseTournees)	;

	public QueryBuilder<LigneProduitLivraiseTournee,Integer> getQueryBuilder();
 	
	public LigneProduitLivraiseTournee findById(Integer idligneProduitLivraiseTournee)throws ServiceException;
	
	/**
	 * Both field lookups return an entity rather than a bare value and throw plain Exception.
	 */
	public LigneProduitLivraiseTournee minOfFieldItem(String field)throws Exception;
	
	public LigneProduitLivraiseTournee maxOfFieldItem(String field)throws Exception;
	
}
