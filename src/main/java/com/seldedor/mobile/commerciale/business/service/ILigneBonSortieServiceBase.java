/*
 * Sets out the service operations on LigneBonSortie lines: lookup by integer key, full listing,
 * single and batch writes, min and max lookups on a named field, and direct ORMLite query access.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonSortie;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public interface ILigneBonSortieServiceBase {
		public int delete(int id) throws ServiceException;

		public void deleteWithTransaction(List<Integer> ids)	;

		public List<LigneBonSortie> getAll() throws ServiceException	;

		public int save(LigneBonSortie ligne) throws ServiceException;
		
		public void createWithTransaction(final List<LigneBonSortie> ligneBonSortie)	;

		public int update(LigneBonSortie ligneBonSortie)throws ServiceException;

		public void updateWithTransaction(List<LigneBonSortie> lignesBonSortie)	;

		/**
		 * The Integer type argument ties the builder to entities keyed by an Integer id, matching
		 * the int keys taken by delete and findById.
		 */
		public QueryBuilder<LigneBonSortie, Integer> getQueryBuilder();

		public LigneBonSortie findById(int id)throws ServiceException;

		public LigneBonSortie minOfFieldItem(String field) throws Exception;
		
		public LigneBonSortie maxOfFieldItem(String field)throws Exception; 
	}
