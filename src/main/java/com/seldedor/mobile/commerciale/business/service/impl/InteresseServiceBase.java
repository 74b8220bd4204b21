/*
 * Sends each Interesse persistence call to the DAO that FactoryDAO returns for the constructor's
 * Context. No method catches anything, so DAO exceptions reach callers as thrown.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.Interesse;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.IInteresseServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public  class InteresseServiceBase implements IInteresseServiceBase{

	/**
	 * Context reused for every DAO lookup; set only in the constructor here.
	 */
	Context context;

	public InteresseServiceBase(Context context){
		this.context = context;
	}

	public int save(Interesse interesse) throws ServiceException
	{
		return FactoryDAO.getInstance().getInteresseDaoBase(context).save(interesse);
	}
	
	public int update(Interesse interesse) throws ServiceException
	{  
		return FactoryDAO.getInstance().getInteresseDaoBase(context).update(interesse);
	}

	public int delete(int id) throws ServiceException
	{
		return FactoryDAO.getInstance().getInteresseDaoBase(context).delete(id);
	}

	/**
	 * The boxed Integer id is handed to the DAO as is; how a null id is handled is left to the
	 * DAO.
	 */
	public Interesse findById(Integer id) throws ServiceException
	{
		return FactoryDAO.getInstance().getInteresseDaoBase(context).findById(id);
	}
	
	/**
	 * No catch here, so failures surface as the DAO's own exception rather than a wrapped
	 * ServiceException.
	 */
	public List<Interesse> getAll() throws ServiceException
	{
		return FactoryDAO.getInstance().getInteresseDaoBase(context).getAll();
	}
	
	@Override
	public Interesse maxOfFieldItem(String field) throws Exception {

		return FactoryDAO.getInstance().getInteresseDaoBase(context).maxOfFieldItem(field);
	}

	@Override
	public Interesse minOfFieldItem(String field) throws Exception {

		return FactoryDAO.getInstance().getInteresseDaoBase(context).minOfFieldItem(field);
	}
	
	/**
	 * Lets callers build ORMLite queries on Interesse with Integer keys.
	 */
	public QueryBuilder<Interesse, Integer> getQueryBuilder()
	{
		return FactoryDAO.getInstance().getInteresseDaoBase(context).getQueryBuilder();
	}
	
	/**
	 * Hands the list to the DAO in one call; returns nothing and declares no checked exception.
	 */
	public void  createWithTransaction(List <Interesse> listInterresses ){
	
		 FactoryDAO.getInstance().getInteresseDaoBase(context).createWithTransaction(listInterresses);
	}
	public void  updateWithTransaction(List <Interesse> listInterresses ){
		FactoryDAO.getInstance().getInteresseDaoBase(context).updateWithTransaction(listInterresses);
	}
	/**
	 * Deletes by a list of Integer ids rather than by entities.
	 */
	public void  deleteWithTransaction(List <Integer> listInterresseID ){
		FactoryDAO.getInstance().getInteresseDaoBase(context).deleteWithTransaction(listInterresseID);
	}

}
