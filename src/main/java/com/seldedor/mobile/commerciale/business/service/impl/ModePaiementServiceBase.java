/*
 * Lets callers store, load, delete and query ModePaiement rows, holding only the Context from its
 * constructor. Each method fetches the DAO from FactoryDAO.getInstance() with that Context on
 * every call and forwards its arguments. findById and getAll turn DAO failures into
 * ServiceException. The other methods return the DAO's result, or let its exceptions pass,
 * unchanged.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.ModePaiement;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.IModePaiementServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

public class ModePaiementServiceBase implements IModePaiementServiceBase {
	/**
	 * Passed to FactoryDAO on each call. It is set once, by the constructor.
	 */
	Context context;

	public  ModePaiementServiceBase(Context ctx) {
		this.context = ctx;
	}

	@Override
	public int save(ModePaiement model) throws ServiceException {
		return FactoryDAO.getInstance().getModePaiementDaoBase(context).save(model);
	}

	@Override
	public int update(ModePaiement model) throws ServiceException {
		return FactoryDAO.getInstance().getModePaiementDaoBase(context).update(model);
	}

	@Override
	public int delete(int id) throws ServiceException {
		return FactoryDAO.getInstance().getModePaiementDaoBase(context).delete(id);
	}

	@Override
	public ModePaiement findById(Integer id) throws ServiceException {
		// Only RuntimeException is caught. The ServiceException message appends re.toString(),
		// which is the exception's class name and message.
		try{
			return FactoryDAO.getInstance().getModePaiementDaoBase(context).findById(id); 
		}catch (RuntimeException re) {
			throw new ServiceException("error lors de la recherche de l'objet ModePaiement : "+re.toString());
		}
	}

	@Override
	public List<ModePaiement> getAll() throws ServiceException {
		List<ModePaiement> items = new ArrayList<>();
		// Catches any Exception, wider than findById, so checked DAO failures also become
		// ServiceException.
		try{
			return FactoryDAO.getInstance().getModePaiementDaoBase(context).getAll();
		}catch (Exception re) {
			throw new ServiceException("error lors de la recherche de l'objet ModePaiement : "+re.toString());
		}
	}

	@Override
	public ModePaiement maxOfFieldItem(String field) throws Exception {
		return FactoryDAO.getInstance().getModePaiementDaoBase(context).maxOfFieldItem(field);
	}

	@Override
	public ModePaiement minOfFieldItem(String field) throws Exception {
		return FactoryDAO.getInstance().getModePaiementDaoBase(context).minOfFieldItem(field);
	}
	@Override
	public QueryBuilder<ModePaiement, Integer> getQueryBuilder() {
		return FactoryDAO.getInstance().getModePaiementDaoBase(context).getQueryBuilder();
	}

	@Override
	public void createWithTransaction(List<ModePaiement> items) {
		FactoryDAO.getInstance().getModePaiementDaoBase(context).createWithTransaction(items);
	}

	@Override
	public void updateWithTransaction(List<ModePaiement> items) {
		FactoryDAO.getInstance().getModePaiementDaoBase(context).updateWithTransaction(items);
	}

	@Override
	public void deleteWithTransaction(List<Integer> items) {
		FactoryDAO.getInstance().getModePaiementDaoBase(context).deleteWithTransaction(items);
	}
}
