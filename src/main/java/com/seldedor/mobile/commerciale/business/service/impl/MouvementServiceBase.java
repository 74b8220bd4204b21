/*
 * Lets callers store, load, delete and query Mouvement rows, keeping the Context from its
 * constructor plus two service references that callers inject through setters. Every data method
 * looks up the DAO through FactoryDAO.getInstance() with the stored Context on each call and
 * forwards its arguments. findById catches unchecked failures and getAll catches any Exception,
 * and both rethrow them as ServiceException. The remaining methods return the DAO's result, or let
 * its exceptions through, unchanged.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.Mouvement;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.IMouvementServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.ext.impl.CompteService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.TypeMouvementService;

import java.util.ArrayList;
import java.util.List;

public class MouvementServiceBase implements IMouvementServiceBase {
	/**
	 * Injected through the setter below. The constructor does not set it, so it is null until that
	 * setter runs.
	 */
	private  CompteService compteService;

	public CompteService getCompteService() {
		return compteService;
	}

	public void setCompteService(CompteService compteService) {
		this.compteService = compteService;
	}

	/**
	 * Injected through the setter below. The constructor does not set it, so it stays null until a
	 * caller assigns it.
	 */
	private  TypeMouvementService typeMouvementService;

	public TypeMouvementService getTypeMouvementService() {
		return typeMouvementService;
	}

	public void setTypeMouvementService(TypeMouvementService typeMouvementService) {
		this.typeMouvementService = typeMouvementService;
	}

	/**
	 * Passed to FactoryDAO on every data call. It is set only by the constructor.
	 */
	Context context;

	public  MouvementServiceBase(Context ctx) {
		this.context = ctx;
	}

	@Override
	public int save(Mouvement model) throws ServiceException {
		return FactoryDAO.getInstance().getMouvementDaoBase(context).save(model);
	}

	@Override
	public int update(Mouvement model) throws ServiceException {
		return FactoryDAO.getInstance().getMouvementDaoBase(context).update(model);
	}

	@Override
	public int delete(int id) throws ServiceException {
		return FactoryDAO.getInstance().getMouvementDaoBase(context).delete(id);
	}

	@Override
	public Mouvement findById(Integer id) throws ServiceException {
		// Only unchecked exceptions are caught. The ServiceException message carries
		// re.toString(), which is the exception's class name and message.
		try{
			return FactoryDAO.getInstance().getMouvementDaoBase(context).findById(id); 
		}catch (RuntimeException re) {
			throw new ServiceException("error lors de la recherche de l'objet Mouvement : "+re.toString());
		}
	}

	@Override
	public List<Mouvement> getAll() throws ServiceException {
		List<Mouvement> items = new ArrayList<>();
		// Catches any Exception, so checked failures from the DAO also reach callers as
		// ServiceException with the same prefix.
		try{
			return FactoryDAO.getInstance().getMouvementDaoBase(context).getAll();
		}catch (Exception re) {
			throw new ServiceException("error lors de la recherche de l'objet Mouvement : "+re.toString());
		}
	}

	@Override
	public Mouvement maxOfFieldItem(String field) throws Exception {
		return FactoryDAO.getInstance().getMouvementDaoBase(context).maxOfFieldItem(field);
	}

	@Override
	public Mouvement minOfFieldItem(String field) throws Exception {
		return FactoryDAO.getInstance().getMouvementDaoBase(context).minOfFieldItem(field);
	}
	@Override
	public QueryBuilder<Mouvement, Integer> getQueryBuilder() {
		return FactoryDAO.getInstance().getMouvementDaoBase(context).getQueryBuilder();
	}

	@Override
	public void createWithTransaction(List<Mouvement> items) {
		FactoryDAO.getInstance().getMouvementDaoBase(context).createWithTransaction(items);
	}

	@Override
	public void updateWithTransaction(List<Mouvement> items) {
		FactoryDAO.getInstance().getMouvementDaoBase(context).updateWithTransaction(items);
	}

	@Override
	public void deleteWithTransaction(List<Integer> items) {
		FactoryDAO.getInstance().getMouvementDaoBase(context).deleteWithTransaction(items);
	}
}
