/*
 * Forwards each Fonctionnalite operation to the DAO obtained from FactoryDAO using the Context
 * saved by the constructor. The DAO is fetched again on every call rather than held in a field.
 * Single lookups and full listings translate failures into ServiceException; writes, min/max
 * queries and batch calls leave DAO exceptions unchanged.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.Fonctionnalite;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.IFonctionnaliteServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

public  class FonctionnaliteServiceBase implements IFonctionnaliteServiceBase{

	Context context;

	/**
	 * Stores the Context that every later DAO lookup uses; no method checks it.
	 */
	public FonctionnaliteServiceBase(Context context){
		this.context = context;
	}

	public int save(Fonctionnalite fonctionnalite) throws ServiceException
	{
		return FactoryDAO.getInstance().getFonctionnaliteDaoBase(context).save(fonctionnalite);
	}
	
	public int update(Fonctionnalite fonctionnalite) throws ServiceException
	{  
		return FactoryDAO.getInstance().getFonctionnaliteDaoBase(context).update(fonctionnalite);
	}

	public int delete(int id) throws ServiceException
	{
		return FactoryDAO.getInstance().getFonctionnaliteDaoBase(context).delete(id);
	}

	public Fonctionnalite findById(int id) throws ServiceException
	{
		// A RuntimeException from the lookup becomes a ServiceException naming the entity and
		// carrying the original's toString.
		try{
			return FactoryDAO.getInstance().getFonctionnaliteDaoBase(context).findById(id);
		}catch(RuntimeException re){
			throw new ServiceException("error lors de la recherche de l'objet Fonctionnalite : " + re.toString());
		}
	}
	
	public List<Fonctionnalite> getAll() throws ServiceException
	{
		List<Fonctionnalite> fonctionnalites = new ArrayList<Fonctionnalite>();
		// A wider catch than in findById: any Exception, checked ones included, turns into
		// ServiceException.
		try {
			fonctionnalites = FactoryDAO.getInstance().getFonctionnaliteDaoBase(context).getAll();
		}catch (Exception re) {
			throw new ServiceException("error lors de la recherche de l'objet Fonctionnalite : " + re.toString());
		}
		return fonctionnalites;
	}
	
	@Override
	public Fonctionnalite maxOfFieldItem(String field) throws Exception {

		return FactoryDAO.getInstance().getFonctionnaliteDaoBase(context).maxOfFieldItem(field);
	}

	/**
	 * Mirror of maxOfFieldItem, with the same unwrapped exception behaviour.
	 */
	@Override
	public Fonctionnalite minOfFieldItem(String field) throws Exception {

		return FactoryDAO.getInstance().getFonctionnaliteDaoBase(context).minOfFieldItem(field);
	}
	
	public QueryBuilder<Fonctionnalite, Integer> getQueryBuilder()
	{
		return FactoryDAO.getInstance().getFonctionnaliteDaoBase(context).getQueryBuilder();
	}
	
	public void  createWithTransaction(List <Fonctionnalite> listFonctionnalites ){
	
		 FactoryDAO.getInstance().getFonctionnaliteDaoBase(context).createWithTransaction(listFonctionnalites);
	}
	/**
	 * Passes the whole list in one DAO call; no result is returned and no checked exception is
	 * declared.
	 */
	public void  updateWithTransaction(List <Fonctionnalite> listFonctionnalites ){
		FactoryDAO.getInstance().getFonctionnaliteDaoBase(context).updateWithTransaction(listFonctionnalites);
	}
	/**
	 * Works from a list of ids rather than entities, so callers need only the Integer keys.
	 */
	public void  deleteWithTransaction(List <Integer> listFonctionnaliteID ){
		FactoryDAO.getInstance().getFonctionnaliteDaoBase(context).deleteWithTransaction(listFonctionnaliteID);
	}

}
