package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.Devis;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

/**
 * Service contract for Devis entities keyed by Integer.
 */
public interface IDevisServiceBase {

	QueryBuilder<Devis, Integer> getQueryBuilder();

	void deleteWithTransaction(List<Integer> ids);

	void updateWithTransaction(List<Devis> entities);

	void createWithTransaction(List<Devis> entities);

	/**
	 * Takes a boxed Integer, so a null id compiles here but not for delete(int).
	 */
	Devis findById(Integer id) throws ServiceException;

	int save(Devis obj) throws ServiceException;

	int update(Devis obj) throws ServiceException;

	int delete(int id) throws ServiceException;

	List<Devis> getAll() throws ServiceException;

	/** Item holding the highest value of the given field. */
	Devis maxOfFieldItem(String fieldName) throws Exception;

	/** Item holding the lowest value of the given field. */
	Devis minOfFieldItem(String fieldName) throws Exception;
	

}
