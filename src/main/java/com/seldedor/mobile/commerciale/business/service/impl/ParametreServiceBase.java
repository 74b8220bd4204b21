/*
 * Relays Parametre persistence to the DAO from
 * FactoryDAO.getInstance().getParametreDaoBase(context), with the Context captured at construction
 * as its only state. The id lookup and the full listing rewrap failures as ServiceException
 * carrying the original's text; all other methods return DAO results and let exceptions through.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.Parametre;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.IParametreServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

public class ParametreServiceBase implements IParametreServiceBase {


	/**
	 * Handed to the DAO lookup in every method; not final, visible to the package.
	 */
	Context context;
	
	public ParametreServiceBase(Context context) {
		this.context = context ;
	}
	
	
	@Override
	public int save(Parametre parametre) throws ServiceException {
		return FactoryDAO.getInstance().getParametreDaoBase(context).save(parametre);
	}

	
	@Override
	public int update(Parametre parametre) throws ServiceException {
		return FactoryDAO.getInstance().getParametreDaoBase(context).update(parametre);
	}

	
	@Override
	public int delete(int idParametre) throws  ServiceException{
		return FactoryDAO.getInstance().getParametreDaoBase(context).delete(idParametre);
	}

	/**
	 * Takes a primitive int, so no null id can reach the DAO from here; a RuntimeException is
	 * rewrapped with its toString() appended to the message.
	 */
	@Override
	public Parametre findById(int id) throws ServiceException {
		try {
			return FactoryDAO.getInstance().getParametreDaoBase(context).findById(id);
		} catch (RuntimeException re) {
			throw new ServiceException("error lors de la recherche de l'objet Parametre : "
					+ re.toString());
		}
	}

	@Override
	public List<Parametre> getAll() throws ServiceException {
		List<Parametre> list = new ArrayList<Parametre>();
		// Any Exception, checked included, ends in ServiceException; otherwise the DAO's list is
		// what the caller gets.
		try {
			list = FactoryDAO.getInstance().getParametreDaoBase(context).getAll();
		} catch (Exception re) {
			throw new ServiceException("error lors de la recherche de l'objet Parametre : "
					+ re.toString());
		}
		return list;
	}

	@Override
	public Parametre maxOfFieldItem(String field) throws Exception {
		// Field name passed through as given; no exception is caught.
		return FactoryDAO.getInstance().getParametreDaoBase(context).maxOfFieldItem(field);
	}

	@Override
	public Parametre minOfFieldItem(String field) throws Exception {
		return FactoryDAO.getInstance().getParametreDaoBase(context).minOfFieldItem(field);
	}
	@Override
	public QueryBuilder<Parametre, Integer> getQueryBuilder() {
		return FactoryDAO.getInstance().getParametreDaoBase(context).getQueryBuilder();
	}

	@Override
	public void createWithTransaction(List<Parametre> items) {
		// Declares no checked exception, so batch failures surface only as unchecked ones.
		FactoryDAO.getInstance().getParametreDaoBase(context).createWithTransaction(items);
	}

	@Override
	public void updateWithTransaction(List<Parametre> items) {
		FactoryDAO.getInstance().getParametreDaoBase(context).updateWithTransaction(items);
		
	}
	@Override
	public void deleteWithTransaction(List<Integer> items) {
		FactoryDAO.getInstance().getParametreDaoBase(context).deleteWithTransaction(items);		
	}
	
}
