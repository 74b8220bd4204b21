/*
 * Handles UnitesMesure records by routing each operation to the DAO that FactoryDAO supplies for
 * the Context held by this object. The DAO is re-obtained on every call, so that Context is the
 * only shared state and must be supplied through the constructor. Lookup by id and the full
 * listing wrap failures in ServiceException, embedding the original exception text. Saving,
 * updating, deleting, min/max search, the query builder and the batch operations return the DAO's
 * result directly or let its errors propagate.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.UnitesMesure;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.IUnitesMesureServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

public class UnitesMesureServiceBase implements IUnitesMesureServiceBase {

  

	/**
	 * Set once by the constructor and handed to FactoryDAO on each call.
	 */
	Context	context;


	public UnitesMesureServiceBase(Context context) {

		this.context = context;
	}

	public int save(UnitesMesure object) throws ServiceException {


		return FactoryDAO.getInstance().getUnitesMesureDaoBase(context).save(object);
	}

	public int update(UnitesMesure object) throws ServiceException {


		return FactoryDAO.getInstance().getUnitesMesureDaoBase(context).update(object);
	}

	public int delete(int id) throws ServiceException {


		return FactoryDAO.getInstance().getUnitesMesureDaoBase(context).delete(id);
	}

	public UnitesMesure findById(Integer id) throws ServiceException {

		UnitesMesure unitesMesureObject = null;

		try {
			unitesMesureObject = FactoryDAO.getInstance().getUnitesMesureDaoBase(context).findById(id);
			return unitesMesureObject;
		} catch (RuntimeException re) {
			// Only RuntimeException is converted. A DAO that throws NullPointerException("y")
			// yields "error lors de la recherche de l'objet UnitesMesure :
			// java.lang.NullPointerException: y".
			throw new ServiceException("error lors de la recherche de l'objet UnitesMesure : " + re.toString());
		}

	}

	public List<UnitesMesure> getAll() throws ServiceException {

		// This empty list is always overwritten by the DAO's list or abandoned when the call
		// throws.
		List<UnitesMesure> unitesMesureList = new ArrayList<UnitesMesure>();

		try {
			unitesMesureList = FactoryDAO.getInstance().getUnitesMesureDaoBase(context).getAll();
			return unitesMesureList;
		} catch (Exception re) {
			throw new ServiceException("error lors de la recherche de l'objet UnitesMesure : " + re.toString());
		}

	}

	public UnitesMesure maxOfFieldItem(String colName) throws Exception {

		return FactoryDAO.getInstance().getUnitesMesureDaoBase(context).maxOfFieldItem(colName);

	}

	public UnitesMesure minOfFieldItem(String colName) throws Exception {

		return FactoryDAO.getInstance().getUnitesMesureDaoBase(context).minOfFieldItem(colName);

	}

	public QueryBuilder<UnitesMesure, Integer> getQueryBuilder() {

		// Returns the DAO's ORMLite QueryBuilder for custom queries over UnitesMesure.
		return FactoryDAO.getInstance().getUnitesMesureDaoBase(context).getQueryBuilder();

	}

	/**
	 * Delegates the whole list to the DAO in one call; errors are not wrapped here.
	 */
	public void createWithTransaction(final List<UnitesMesure> myObjects) {

		FactoryDAO.getInstance().getUnitesMesureDaoBase(context).createWithTransaction(myObjects);

	}

	public void updateWithTransaction(final List<UnitesMesure> objects) {

		FactoryDAO.getInstance().getUnitesMesureDaoBase(context).updateWithTransaction(objects);

	}

	public void deleteWithTransaction(final List<Integer> ids) {

		FactoryDAO.getInstance().getUnitesMesureDaoBase(context).deleteWithTransaction(ids);

	}

}
