/*
 * Forwards create, update, delete, lookup and batch operations on FamillePrestation to the DAO
 * that FactoryDAO returns for the Context kept at construction. Every method fetches that DAO
 * again per call, so the Context is the only shared state. findById and getAll convert DAO
 * failures into ServiceException, and the other methods pass DAO exceptions through.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.FamillePrestation;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.IFamillePrestationServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

public  class FamillePrestationServiceBase implements IFamillePrestationServiceBase{

	/**
	 * Sole state of the service; supplied to FactoryDAO on each call to obtain the DAO.
	 */
	Context context;

	public FamillePrestationServiceBase(Context context){
		this.context = context;
	}

	public int save(FamillePrestation famillePrestation) throws ServiceException
	{
		return FactoryDAO.getInstance().getFamillePrestationDaoBase(context).save(famillePrestation);
	}
	
	public int update(FamillePrestation famillePrestation) throws ServiceException
	{  
		return FactoryDAO.getInstance().getFamillePrestationDaoBase(context).update(famillePrestation);
	}

	public int delete(int id) throws ServiceException
	{
		return FactoryDAO.getInstance().getFamillePrestationDaoBase(context).delete(id);
	}

	/**
	 * Takes a primitive int, so a null id cannot arrive here; a RuntimeException from the DAO is
	 * rethrown as ServiceException with its toString text.
	 */
	public FamillePrestation findById(int id) throws ServiceException
	{
		try{
			return FactoryDAO.getInstance().getFamillePrestationDaoBase(context).findById(id);
		}catch(RuntimeException re){
			throw new ServiceException("error lors de la recherche de l'objet FamillePrestation : " + re.toString());
		}
	}
	
	public List<FamillePrestation> getAll() throws ServiceException
	{
		List<FamillePrestation> famillePrestations = new ArrayList<FamillePrestation>();
		// Catches every Exception, checked or not, and rethrows it as ServiceException, so on
		// failure the caller receives an exception, never a list.
		try {
			famillePrestations = FactoryDAO.getInstance().getFamillePrestationDaoBase(context).getAll();
		}catch (Exception re) {
			throw new ServiceException("error lors de la recherche de l'objet FamillePrestation : " + re.toString());
		}
		return famillePrestations;
	}
	
	/**
	 * The field name is forwarded untouched; exceptions are not wrapped, hence the broad throws
	 * Exception.
	 */
	@Override
	public FamillePrestation maxOfFieldItem(String field) throws Exception {

		return FactoryDAO.getInstance().getFamillePrestationDaoBase(context).maxOfFieldItem(field);
	}

	@Override
	public FamillePrestation minOfFieldItem(String field) throws Exception {

		return FactoryDAO.getInstance().getFamillePrestationDaoBase(context).minOfFieldItem(field);
	}
	
	/**
	 * Hands out an ORMLite QueryBuilder typed with Integer ids, letting callers build queries this
	 * service does not offer.
	 */
	public QueryBuilder<FamillePrestation, Integer> getQueryBuilder()
	{
		return FactoryDAO.getInstance().getFamillePrestationDaoBase(context).getQueryBuilder();
	}
	
	/**
	 * Batch insert delegated whole to the DAO; no checked exception is declared, so the DAO call
	 * can fail only with unchecked ones.
	 */
	public void  createWithTransaction(List <FamillePrestation> listFamillePrestations ){
	
		 FactoryDAO.getInstance().getFamillePrestationDaoBase(context).createWithTransaction(listFamillePrestations);
	}
	public void  updateWithTransaction(List <FamillePrestation> listFamillePrestations ){
		FactoryDAO.getInstance().getFamillePrestationDaoBase(context).updateWithTransaction(listFamillePrestations);
	}
	public void  deleteWithTransaction(List <Integer> listFamillePrestationID ){
		FactoryDAO.getInstance().getFamillePrestationDaoBase(context).deleteWithTransaction(listFamillePrestationID);
	}

}
