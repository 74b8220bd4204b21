/*
 * Sets out the service for EvolutionChiffreAffaire rows keyed by Integer, pairing an ORMLite
 * QueryBuilder for custom queries with batch writes over lists, single-record find, save, update
 * and delete, and lookups of the items with the extreme value of a named field.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.EvolutionChiffreAffaire;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public interface IEvolutionChiffreAffaireServiceBase {

	QueryBuilder<EvolutionChiffreAffaire, Integer> getQueryBuilder();

	void deleteWithTransaction(List<Integer> ids);

	void updateWithTransaction(List<EvolutionChiffreAffaire> entities);

	/**
	 * The batch methods return void, so no count comes back to the caller through the return
	 * value.
	 */
	void createWithTransaction(List<EvolutionChiffreAffaire> entities);

	EvolutionChiffreAffaire findById(int id) throws ServiceException;

	int save(EvolutionChiffreAffaire obj) throws ServiceException;

	int update(EvolutionChiffreAffaire obj) throws ServiceException;

	int delete(int id) throws ServiceException;

	List<EvolutionChiffreAffaire> getAll() throws ServiceException;

	/** Item holding the highest value of the given field. */
	EvolutionChiffreAffaire maxOfFieldItem(String fieldName) throws Exception;

	/** Item holding the lowest value of the given field. */
	EvolutionChiffreAffaire minOfFieldItem(String fieldName) throws Exception;
	

}
