/*
 * Reads and writes TypeCompte records by handing each request to the DAO that FactoryDAO builds
 * for the Context given at construction. Nothing beyond that Context is kept between calls,
 * because every method fetches the DAO again. Single-record lookups and full listings rethrow
 * failures as ServiceException with the original exception's text. The other operations, including
 * the ORMLite QueryBuilder and the list-based batch calls, pass the DAO's return value or
 * exception straight back.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.TypeCompte;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.ITypeCompteServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

public class TypeCompteServiceBase implements ITypeCompteServiceBase {

  

	/**
	 * Shared by every method as the key FactoryDAO uses to supply the TypeCompte DAO.
	 */
	Context	context;


	public TypeCompteServiceBase(Context context) {

		this.context = context;
	}

	public int save(TypeCompte object) throws ServiceException {


		return FactoryDAO.getInstance().getTypeCompteDaoBase(context).save(object);
	}

	public int update(TypeCompte object) throws ServiceException {


		return FactoryDAO.getInstance().getTypeCompteDaoBase(context).update(object);
	}

	public int delete(int id) throws ServiceException {


		return FactoryDAO.getInstance().getTypeCompteDaoBase(context).delete(id);
	}

	public TypeCompte findById(Integer id) throws ServiceException {

		TypeCompte typeCompteObject = null;

		try {
			typeCompteObject = FactoryDAO.getInstance().getTypeCompteDaoBase(context).findById(id);
			return typeCompteObject;
		} catch (RuntimeException re) {
			throw new ServiceException("error lors de la recherche de l'objet TypeCompte : " + re.toString());
		}

	}

	public List<TypeCompte> getAll() throws ServiceException {

		// The empty list is only a starting value. It is replaced by the DAO result on success and
		// is never returned when the DAO throws.
		List<TypeCompte> typeCompteList = new ArrayList<TypeCompte>();

		try {
			typeCompteList = FactoryDAO.getInstance().getTypeCompteDaoBase(context).getAll();
			return typeCompteList;
		} catch (Exception re) {
			// Unlike findById, this catches checked exceptions too, so any failure from getAll
			// reaches the caller as a ServiceException.
			throw new ServiceException("error lors de la recherche de l'objet TypeCompte : " + re.toString());
		}

	}

	public TypeCompte maxOfFieldItem(String colName) throws Exception {

		return FactoryDAO.getInstance().getTypeCompteDaoBase(context).maxOfFieldItem(colName);

	}

	public TypeCompte minOfFieldItem(String colName) throws Exception {

		return FactoryDAO.getInstance().getTypeCompteDaoBase(context).minOfFieldItem(colName);

	}

	/**
	 * Hands out the DAO's ORMLite QueryBuilder, so callers can build filtered queries that
	 * findById and getAll do not cover.
	 */
	public QueryBuilder<TypeCompte, Integer> getQueryBuilder() {

		return FactoryDAO.getInstance().getTypeCompteDaoBase(context).getQueryBuilder();

	}

	public void createWithTransaction(final List<TypeCompte> myObjects) {

		FactoryDAO.getInstance().getTypeCompteDaoBase(context).createWithTransaction(myObjects);

	}

	public void updateWithTransaction(final List<TypeCompte> objects) {

		FactoryDAO.getInstance().getTypeCompteDaoBase(context).updateWithTransaction(objects);

	}

	public void deleteWithTransaction(final List<Integer> ids) {

		FactoryDAO.getInstance().getTypeCompteDaoBase(context).deleteWithTransaction(ids);

	}

}
