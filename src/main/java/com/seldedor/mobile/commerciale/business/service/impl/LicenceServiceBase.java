/*
 * Forwards Licence operations to the DAO that FactoryDAO returns for the stored Context; no method
 * adds checks or error wrapping, so results and exceptions come straight from the DAO.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.Licence;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.ILicenceServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public  class LicenceServiceBase implements ILicenceServiceBase{

	/**
	 * Context handed to FactoryDAO on each call; set only by the constructor here.
	 */
	Context context;

	public LicenceServiceBase(Context context){
		this.context = context;
	}

	public int save(Licence licence) throws ServiceException
	{
		return FactoryDAO.getInstance().getLicenceDaoBase(context).save(licence);
	}
	
	public int update(Licence licence) throws ServiceException
	{  
		return FactoryDAO.getInstance().getLicenceDaoBase(context).update(licence);
	}

	public int delete(int id) throws ServiceException
	{
		return FactoryDAO.getInstance().getLicenceDaoBase(context).delete(id);
	}

	/**
	 * Nothing is caught: a runtime failure in the DAO lookup reaches the caller unwrapped.
	 */
	public Licence findById(Integer id) throws ServiceException
	{
		return FactoryDAO.getInstance().getLicenceDaoBase(context).findById(id);
	}
	
	public List<Licence> getAll() throws ServiceException
	{
		return FactoryDAO.getInstance().getLicenceDaoBase(context).getAll();
	}
	
	/**
	 * The field name is forwarded unchanged; throws Exception lets any DAO failure pass.
	 */
	@Override
	public Licence maxOfFieldItem(String field) throws Exception {

		return FactoryDAO.getInstance().getLicenceDaoBase(context).maxOfFieldItem(field);
	}

	@Override
	public Licence minOfFieldItem(String field) throws Exception {

		return FactoryDAO.getInstance().getLicenceDaoBase(context).minOfFieldItem(field);
	}
	
	/**
	 * Returns an ORMLite QueryBuilder with Integer keys, for queries beyond what this service
	 * offers.
	 */
	public QueryBuilder<Licence, Integer> getQueryBuilder()
	{
		return FactoryDAO.getInstance().getLicenceDaoBase(context).getQueryBuilder();
	}
	
	/**
	 * The batch calls forward the list in one step, return nothing and declare no checked
	 * exceptions.
	 */
	public void  createWithTransaction(List <Licence> listLicences ){
	
		 FactoryDAO.getInstance().getLicenceDaoBase(context).createWithTransaction(listLicences);
	}
	public void  updateWithTransaction(List <Licence> listLicences ){
		FactoryDAO.getInstance().getLicenceDaoBase(context).updateWithTransaction(listLicences);
	}
	/**
	 * Takes only Integer ids, not Licence objects.
	 */
	public void  deleteWithTransaction(List <Integer> listLicenceID ){
		FactoryDAO.getInstance().getLicenceDaoBase(context).deleteWithTransaction(listLicenceID);
	}

}
