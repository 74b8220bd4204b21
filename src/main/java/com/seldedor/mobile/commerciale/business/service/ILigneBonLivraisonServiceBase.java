/*
 * Defines service access to LigneBonLivraison rows with Integer keys, exposing ORMLite query
 * building, list-based transactional writes, single-record find, save, update and delete, and
 * highest or lowest item lookups.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonLivraison;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public interface ILigneBonLivraisonServiceBase {

	QueryBuilder<LigneBonLivraison, Integer> getQueryBuilder();

	void deleteWithTransaction(List<Integer> ids);

	void updateWithTransaction(List<LigneBonLivraison> entities);

	void createWithTransaction(List<LigneBonLivraison> entities);

	/**
	 * Takes a boxed Integer parameter, unlike delete's primitive int, so a null id may be passed
	 * and its handling is left to the implementation.
	 */
	LigneBonLivraison findById(Integer id) throws ServiceException;

	int save(LigneBonLivraison obj) throws ServiceException;

	int update(LigneBonLivraison obj) throws ServiceException;

	int delete(int id) throws ServiceException;

	List<LigneBonLivraison> getAll() throws ServiceException;

	/** Item holding the highest value of the given field. */
	LigneBonLivraison maxOfFieldItem(String fieldName) throws Exception;

	/** Item holding the lowest value of the given field. */
	LigneBonLivraison minOfFieldItem(String fieldName) throws Exception;
	

}
