/*
 * Delegates Inventaire persistence to the DAO that FactoryDAO yields for the stored Context,
 * fetching it anew on each call. findById and getAll wrap failures into ServiceException, and the
 * remaining methods let DAO exceptions pass.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.Inventaire;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.IInventaireServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

public  class InventaireServiceBase implements IInventaireServiceBase{

	/**
	 * Shared by every method as the key passed to FactoryDAO; set in the constructor.
	 */
	Context context;

	public InventaireServiceBase(Context context){
		this.context = context;
	}

	public int save(Inventaire inventaire) throws ServiceException
	{
		return FactoryDAO.getInstance().getInventaireDaoBase(context).save(inventaire);
	}
	
	public int update(Inventaire inventaire) throws ServiceException
	{  
		return FactoryDAO.getInstance().getInventaireDaoBase(context).update(inventaire);
	}

	public int delete(int id) throws ServiceException
	{
		return FactoryDAO.getInstance().getInventaireDaoBase(context).delete(id);
	}

	/**
	 * The Integer id passes straight to the DAO; only RuntimeException is caught, becoming a
	 * ServiceException with the original's toString but not the original object.
	 */
	public Inventaire findById(Integer id) throws ServiceException
	{
		try{
			return FactoryDAO.getInstance().getInventaireDaoBase(context).findById(id);
		}catch(RuntimeException re){
			throw new ServiceException("error lors de la recherche de l'objet Inventaire : " + re.toString());
		}
	}
	
	public List<Inventaire> getAll() throws ServiceException
	{
		List<Inventaire> inventaires = new ArrayList<Inventaire>();
		// Any Exception here, checked or unchecked, is rethrown as ServiceException, so the method
		// either returns the DAO's list or throws.
		try {
			inventaires = FactoryDAO.getInstance().getInventaireDaoBase(context).getAll();
		}catch (Exception re) {
			throw new ServiceException("error lors de la recherche de l'objet Inventaire : " + re.toString());
		}
		return inventaires;
	}
	
	/**
	 * Not wrapped: the declared throws Exception lets the DAO's own failures through, for both the
	 * max and the min query.
	 */
	@Override
	public Inventaire maxOfFieldItem(String field) throws Exception {

		return FactoryDAO.getInstance().getInventaireDaoBase(context).maxOfFieldItem(field);
	}

	@Override
	public Inventaire minOfFieldItem(String field) throws Exception {

		return FactoryDAO.getInstance().getInventaireDaoBase(context).minOfFieldItem(field);
	}
	
	/**
	 * ORMLite builder typed with Integer ids, for custom queries on Inventaire.
	 */
	public QueryBuilder<Inventaire, Integer> getQueryBuilder()
	{
		return FactoryDAO.getInstance().getInventaireDaoBase(context).getQueryBuilder();
	}
	
	/**
	 * The whole list goes to the DAO in one batch call; no checked exception is declared and
	 * nothing is returned.
	 */
	public void  createWithTransaction(List <Inventaire> listInventaires ){
	
		 FactoryDAO.getInstance().getInventaireDaoBase(context).createWithTransaction(listInventaires);
	}
	public void  updateWithTransaction(List <Inventaire> listInventaires ){
		FactoryDAO.getInstance().getInventaireDaoBase(context).updateWithTransaction(listInventaires);
	}
	public void  deleteWithTransaction(List <Integer> listInventaireID ){
		FactoryDAO.getInstance().getInventaireDaoBase(context).deleteWithTransaction(listInventaireID);
	}

}
