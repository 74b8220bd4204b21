/*
 * Exposes ValeurStock records to callers through the DAO that FactoryDAO creates for the stored
 * Context, with one DAO lookup per method call. The Context given to the constructor is the only
 * state held. findById and getAll translate failures into ServiceException carrying the original
 * exception's text. Every other method, including the min/max search, the ORMLite query builder
 * and the batch calls, returns the DAO's outcome unchanged.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.ValeurStock;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.IValeurStockServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

public class ValeurStockServiceBase implements IValeurStockServiceBase {

  

	/**
	 * Handed to FactoryDAO whenever a method needs the ValeurStock DAO; it is set in the
	 * constructor.
	 */
	Context	context;


	public ValeurStockServiceBase(Context context) {

		this.context = context;
	}

	public int save(ValeurStock object) throws ServiceException {


		return FactoryDAO.getInstance().getValeurStockDaoBase(context).save(object);
	}

	public int update(ValeurStock object) throws ServiceException {


		return FactoryDAO.getInstance().getValeurStockDaoBase(context).update(object);
	}

	public int delete(int id) throws ServiceException {


		return FactoryDAO.getInstance().getValeurStockDaoBase(context).delete(id);
	}

	/**
	 * The parameter is a primitive int, so a null Integer from a caller fails with
	 * NullPointerException during unboxing at the call site, before this method runs.
	 */
	public ValeurStock findById(int id) throws ServiceException {

		ValeurStock valeurStockObject = null;

		try {
			valeurStockObject = FactoryDAO.getInstance().getValeurStockDaoBase(context).findById(id);
			return valeurStockObject;
		} catch (RuntimeException re) {
			// Only RuntimeException is wrapped; the message appends re.toString(), for example
			// "java.lang.IllegalStateException: x".
			throw new ServiceException("error lors de la recherche de l'objet ValeurStock : " + re.toString());
		}

	}

	public List<ValeurStock> getAll() throws ServiceException {

		// The initial empty list is replaced on success and is never returned when the DAO throws.
		List<ValeurStock> valeurStockList = new ArrayList<ValeurStock>();

		try {
			valeurStockList = FactoryDAO.getInstance().getValeurStockDaoBase(context).getAll();
			return valeurStockList;
		} catch (Exception re) {
			throw new ServiceException("error lors de la recherche de l'objet ValeurStock : " + re.toString());
		}

	}

	public ValeurStock maxOfFieldItem(String colName) throws Exception {

		return FactoryDAO.getInstance().getValeurStockDaoBase(context).maxOfFieldItem(colName);

	}

	public ValeurStock minOfFieldItem(String colName) throws Exception {

		return FactoryDAO.getInstance().getValeurStockDaoBase(context).minOfFieldItem(colName);

	}

	/**
	 * Returns the DAO's ORMLite QueryBuilder, so callers can run queries beyond findById and
	 * getAll.
	 */
	public QueryBuilder<ValeurStock, Integer> getQueryBuilder() {

		return FactoryDAO.getInstance().getValeurStockDaoBase(context).getQueryBuilder();

	}

	public void createWithTransaction(final List<ValeurStock> myObjects) {

		FactoryDAO.getInstance().getValeurStockDaoBase(context).createWithTransaction(myObjects);

	}

	public void updateWithTransaction(final List<ValeurStock> objects) {

		FactoryDAO.getInstance().getValeurStockDaoBase(context).updateWithTransaction(objects);

	}

	public void deleteWithTransaction(final List<Integer> ids) {

		FactoryDAO.getInstance().getValeurStockDaoBase(context).deleteWithTransaction(ids);

	}

}
