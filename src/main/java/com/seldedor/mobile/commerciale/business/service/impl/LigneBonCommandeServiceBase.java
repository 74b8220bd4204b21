/*
 * Forwards persistence of LigneBonCommande entities to the DAO that FactoryDAO gives for the
 * Context stored at construction, fetching the DAO again in every method. findById and getAll
 * convert failures into ServiceException. save, update, delete, the min/max queries and the batch
 * calls let DAO exceptions through. A BonCommandeService can be attached by its setter and read
 * back through its getter.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonCommande;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.ILigneBonCommandeServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.ext.impl.BonCommandeService;

import java.util.ArrayList;
import java.util.List;

public  class LigneBonCommandeServiceBase implements ILigneBonCommandeServiceBase{

	/**
	 * Context reused in every DAO lookup; assigned in the constructor.
	 */
	Context context;

	/**
	 * Not set by the constructor, so it is null until setBonCommandeService is called.
	 */
	private BonCommandeService bonCommandeService;

	public BonCommandeService getBonCommandeService() {
	return bonCommandeService;
	}
	public void setBonCommandeService(BonCommandeService bonCommandeService) {
		this.bonCommandeService = bonCommandeService;
	}

	public LigneBonCommandeServiceBase(Context context){
		this.context = context;
	}

	public int save(LigneBonCommande ligneBonCommande) throws ServiceException
	{
		return FactoryDAO.getInstance().getLigneBonCommandeDaoBase(context).save(ligneBonCommande);
	}
	
	public int update(LigneBonCommande ligneBonCommande) throws ServiceException
	{  
		return FactoryDAO.getInstance().getLigneBonCommandeDaoBase(context).update(ligneBonCommande);
	}

	public int delete(int id) throws ServiceException
	{
		return FactoryDAO.getInstance().getLigneBonCommandeDaoBase(context).delete(id);
	}

	/**
	 * A primitive int id, so no null reaches the DAO; a RuntimeException becomes a
	 * ServiceException with the original's toString in its message.
	 */
	public LigneBonCommande findById(int id) throws ServiceException
	{
		try{
			return FactoryDAO.getInstance().getLigneBonCommandeDaoBase(context).findById(id);
		}catch(RuntimeException re){
			throw new ServiceException("error lors de la recherche de l'objet LigneBonCommande : " + re.toString());
		}
	}
	
	public List<LigneBonCommande> getAll() throws ServiceException
	{
		List<LigneBonCommande> ligneBonCommandes = new ArrayList<LigneBonCommande>();
		// Every Exception, checked or not, is rethrown as ServiceException, so callers get either
		// the DAO's list or an exception.
		try {
			ligneBonCommandes = FactoryDAO.getInstance().getLigneBonCommandeDaoBase(context).getAll();
		}catch (Exception re) {
			throw new ServiceException("error lors de la recherche de l'objet LigneBonCommande : " + re.toString());
		}
		return ligneBonCommandes;
	}
	
	@Override
	public LigneBonCommande maxOfFieldItem(String field) throws Exception {

		return FactoryDAO.getInstance().getLigneBonCommandeDaoBase(context).maxOfFieldItem(field);
	}

	/**
	 * Same pass-through as maxOfFieldItem: the field name is unchanged and exceptions are
	 * unwrapped.
	 */
	@Override
	public LigneBonCommande minOfFieldItem(String field) throws Exception {

		return FactoryDAO.getInstance().getLigneBonCommandeDaoBase(context).minOfFieldItem(field);
	}
	
	/**
	 * ORMLite QueryBuilder keyed by Integer ids, for queries this service doesn't provide.
	 */
	public QueryBuilder<LigneBonCommande, Integer> getQueryBuilder()
	{
		return FactoryDAO.getInstance().getLigneBonCommandeDaoBase(context).getQueryBuilder();
	}
	
	/**
	 * The list goes to the DAO in one batch call; nothing is returned, and since no checked
	 * exception is declared, DAO failures can only be unchecked.
	 */
	public void  createWithTransaction(List <LigneBonCommande> listLigneBonCommandes ){
	
		 FactoryDAO.getInstance().getLigneBonCommandeDaoBase(context).createWithTransaction(listLigneBonCommandes);
	}
	public void  updateWithTransaction(List <LigneBonCommande> listLigneBonCommandes ){
		FactoryDAO.getInstance().getLigneBonCommandeDaoBase(context).updateWithTransaction(listLigneBonCommandes);
	}
	public void  deleteWithTransaction(List <Integer> listLigneBonCommandeID ){
		FactoryDAO.getInstance().getLigneBonCommandeDaoBase(context).deleteWithTransaction(listLigneBonCommandeID);
	}

}
