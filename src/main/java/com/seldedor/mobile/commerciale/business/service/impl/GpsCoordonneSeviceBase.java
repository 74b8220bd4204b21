/*
 * Forwards every GpsCoordonne operation to the DAO that FactoryDAO supplies for the stored
 * Context, and no method here wraps errors. Whatever the DAO throws, whether ServiceException or
 * unchecked, reaches the caller directly.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.GpsCoordonne;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.IGpsCoordonneServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public  class GpsCoordonneSeviceBase implements IGpsCoordonneServiceBase{

	/**
	 * Only state of the service; passed to FactoryDAO in each method.
	 */
	Context context;

	public GpsCoordonneSeviceBase(Context context){
		this.context = context;
	}

	public int save(GpsCoordonne gpsCoordonne) throws ServiceException
	{
		return FactoryDAO.getInstance().getGpsCoordonneDaoBase(context).save(gpsCoordonne);
	}
	
	public int update(GpsCoordonne gpsCoordonne) throws ServiceException
	{  
		return FactoryDAO.getInstance().getGpsCoordonneDaoBase(context).update(gpsCoordonne);
	}

	public int delete(int id) throws ServiceException
	{
		return FactoryDAO.getInstance().getGpsCoordonneDaoBase(context).delete(id);
	}

	/**
	 * Unlike findById in the sibling services there is no try/catch, so a RuntimeException from
	 * the DAO escapes as is rather than as ServiceException.
	 */
	public GpsCoordonne findById(int id) throws ServiceException
	{
		return FactoryDAO.getInstance().getGpsCoordonneDaoBase(context).findById(id);
	}
	
	/**
	 * Returns the DAO's list directly; any failure the DAO signals propagates unchanged.
	 */
	public List<GpsCoordonne> getAll() throws ServiceException
	{
		return FactoryDAO.getInstance().getGpsCoordonneDaoBase(context).getAll();
	}
	
	/**
	 * The field name passes straight to the DAO; the result is whatever entity the DAO picks.
	 */
	@Override
	public GpsCoordonne maxOfFieldItem(String field) throws Exception {

		return FactoryDAO.getInstance().getGpsCoordonneDaoBase(context).maxOfFieldItem(field);
	}

	@Override
	public GpsCoordonne minOfFieldItem(String field) throws Exception {

		return FactoryDAO.getInstance().getGpsCoordonneDaoBase(context).minOfFieldItem(field);
	}
	
	/**
	 * ORMLite QueryBuilder with Integer ids, for queries the service does not wrap.
	 */
	public QueryBuilder<GpsCoordonne, Integer> getQueryBuilder()
	{
		return FactoryDAO.getInstance().getGpsCoordonneDaoBase(context).getQueryBuilder();
	}
	
	/**
	 * The batch methods declare no checked exceptions, so DAO failures here can only be unchecked.
	 */
	public void  createWithTransaction(List <GpsCoordonne> listGpsCoordonnes ){
	
		 FactoryDAO.getInstance().getGpsCoordonneDaoBase(context).createWithTransaction(listGpsCoordonnes);
	}
	public void  updateWithTransaction(List <GpsCoordonne> listGpsCoordonnes ){
		FactoryDAO.getInstance().getGpsCoordonneDaoBase(context).updateWithTransaction(listGpsCoordonnes);
	}
	public void  deleteWithTransaction(List <Integer> listGpsCoordonneID ){
		FactoryDAO.getInstance().getGpsCoordonneDaoBase(context).deleteWithTransaction(listGpsCoordonneID);
	}

}
