/*
 * Gives callers read and write access to Tva records by forwarding each call to the DAO that the
 * FactoryDAO singleton returns for the stored Context. The DAO is not cached: every method asks
 * FactoryDAO for it again. The Context from the constructor is therefore the only state the class
 * keeps, and it must be in place before any call. findById and getAll turn lower-level failures
 * into ServiceException. The save, update, delete, min/max, query-builder and batch methods return
 * the DAO's result, or let its error through, unchanged.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.Tva;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.ITvaServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

public class TvaServiceBase implements ITvaServiceBase {

  

	/**
	 * Passed to FactoryDAO on every call to pick the DAO; it is set only by the constructor.
	 */
	Context	context;


	public TvaServiceBase(Context context) {

		this.context = context;
	}

	public int save(Tva object) throws ServiceException {


		return FactoryDAO.getInstance().getTvaDaoBase(context).save(object);
	}

	public int update(Tva object) throws ServiceException {


		return FactoryDAO.getInstance().getTvaDaoBase(context).update(object);
	}

	public int delete(int id) throws ServiceException {


		return FactoryDAO.getInstance().getTvaDaoBase(context).delete(id);
	}

	public Tva findById(Integer id) throws ServiceException {

		Tva tvaObject = null;

		try {
			tvaObject = FactoryDAO.getInstance().getTvaDaoBase(context).findById(id);
			return tvaObject;
		} catch (RuntimeException re) {
			// Only unchecked exceptions are caught here, and the message embeds re.toString(). A
			// DAO failure of IllegalStateException("x") therefore surfaces as "error lors de la
			// recherche de l'objet Tva : java.lang.IllegalStateException: x".
			throw new ServiceException("error lors de la recherche de l'objet Tva : " + re.toString());
		}

	}

	public List<Tva> getAll() throws ServiceException {

		List<Tva> tvaList = new ArrayList<Tva>();

		try {
			tvaList = FactoryDAO.getInstance().getTvaDaoBase(context).getAll();
			return tvaList;
		} catch (Exception re) {
			throw new ServiceException("error lors de la recherche de l'objet Tva : " + re.toString());
		}

	}

	public Tva maxOfFieldItem(String colName) throws Exception {

		return FactoryDAO.getInstance().getTvaDaoBase(context).maxOfFieldItem(colName);

	}

	public Tva minOfFieldItem(String colName) throws Exception {

		return FactoryDAO.getInstance().getTvaDaoBase(context).minOfFieldItem(colName);

	}

	public QueryBuilder<Tva, Integer> getQueryBuilder() {

		return FactoryDAO.getInstance().getTvaDaoBase(context).getQueryBuilder();

	}

	public void createWithTransaction(final List<Tva> myObjects) {

		FactoryDAO.getInstance().getTvaDaoBase(context).createWithTransaction(myObjects);

	}

	public void updateWithTransaction(final List<Tva> objects) {

		FactoryDAO.getInstance().getTvaDaoBase(context).updateWithTransaction(objects);

	}

	public void deleteWithTransaction(final List<Integer> ids) {

		FactoryDAO.getInstance().getTvaDaoBase(context).deleteWithTransaction(ids);

	}

}
