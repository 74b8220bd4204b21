/*
 * Forwards persistence of Facture records to the DAO that FactoryDAO returns for the Android
 * Context stored by the constructor. Each method looks the DAO up again instead of keeping it in a
 * field. findById and getAll turn failures into ServiceException. save, update, delete, the
 * min/max queries and the batch calls let DAO exceptions through unchanged. The four related
 * service fields are filled only through their setters.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.Facture;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.IFactureServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.ext.impl.DepartementService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.DirectionService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.TierService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.UserService;

import java.util.ArrayList;
import java.util.List;

public  class FactureServiceBase implements IFactureServiceBase{

	/**
	 * Passed to FactoryDAO on every call to obtain the DAO; within this class it is assigned only
	 * in the constructor.
	 */
	Context context;

	/**
	 * Set by its setter, not by the constructor, so it is null until setTierService runs; the same
	 * holds for the other three service fields.
	 */
	private TierService tierService;

	public TierService getTierService() {
	return tierService;
	}
	public void setTierService(TierService tierService) {
		this.tierService = tierService;
	}
	private DirectionService directionService;

	public DirectionService getDirectionService() {
	return directionService;
	}
	public void setDirectionService(DirectionService directionService) {
		this.directionService = directionService;
	}
	private DepartementService departementService;

	public DepartementService getDepartementService() {
	return departementService;
	}
	public void setDepartementService(DepartementService departementService) {
		this.departementService = departementService;
	}
	private UserService userService;

	public UserService getUserService() {
	return userService;
	}
	public void setUserService(UserService userService) {
		this.userService = userService;
	}

	public FactureServiceBase(Context context){
		this.context = context;
	}

	public int save(Facture facture) throws ServiceException
	{
		return FactoryDAO.getInstance().getFactureDaoBase(context).save(facture);
	}
	
	public int update(Facture facture) throws ServiceException
	{  
		return FactoryDAO.getInstance().getFactureDaoBase(context).update(facture);
	}

	public int delete(int id) throws ServiceException
	{
		return FactoryDAO.getInstance().getFactureDaoBase(context).delete(id);
	}

	public Facture findById(Integer id) throws ServiceException
	{
		// Only RuntimeException is caught and rethrown as ServiceException; the original object is
		// not passed along, only its toString text in the message.
		try{
			return FactoryDAO.getInstance().getFactureDaoBase(context).findById(id);
		}catch(RuntimeException re){
			throw new ServiceException("error lors de la recherche de l'objet Facture : " + re.toString());
		}
	}
	
	public List<Facture> getAll() throws ServiceException
	{
		List<Facture> factures = new ArrayList<Facture>();
		// Any Exception from the DAO, checked or not, becomes a ServiceException, so the caller
		// gets either the DAO's list or no list at all.
		try {
			factures = FactoryDAO.getInstance().getFactureDaoBase(context).getAll();
		}catch (Exception re) {
			throw new ServiceException("error lors de la recherche de l'objet Facture : " + re.toString());
		}
		return factures;
	}
	
	/**
	 * The field name goes to the DAO unchanged; failures are not wrapped and reach the caller
	 * under the declared Exception.
	 */
	@Override
	public Facture maxOfFieldItem(String field) throws Exception {

		return FactoryDAO.getInstance().getFactureDaoBase(context).maxOfFieldItem(field);
	}

	@Override
	public Facture minOfFieldItem(String field) throws Exception {

		return FactoryDAO.getInstance().getFactureDaoBase(context).minOfFieldItem(field);
	}
	
	public QueryBuilder<Facture, Integer> getQueryBuilder()
	{
		return FactoryDAO.getInstance().getFactureDaoBase(context).getQueryBuilder();
	}
	
	/**
	 * No checked exception is declared, so whatever the DAO's batch method raises must be
	 * unchecked and reaches the caller as is; nothing is returned to the caller.
	 */
	public void  createWithTransaction(List <Facture> listFactures ){
	
		 FactoryDAO.getInstance().getFactureDaoBase(context).createWithTransaction(listFactures);
	}
	public void  updateWithTransaction(List <Facture> listFactures ){
		FactoryDAO.getInstance().getFactureDaoBase(context).updateWithTransaction(listFactures);
	}
	public void  deleteWithTransaction(List <Integer> listFactureID ){
		FactoryDAO.getInstance().getFactureDaoBase(context).deleteWithTransaction(listFactureID);
	}

}
