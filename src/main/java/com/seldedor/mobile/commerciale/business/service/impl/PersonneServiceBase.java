/*
 * Handles Personne persistence by forwarding each request to the DAO that
 * FactoryDAO.getInstance().getPersonneDaoBase(context) returns, requesting it on each call. The id
 * lookup and full listing rewrap failures as ServiceException; save, update, delete, min, max and
 * the batch calls pass DAO exceptions through unchanged. One associated service reference is held
 * as a property that only its setter fills.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.Personne;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.IPersonneServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.ext.impl.FactureService;

import java.util.ArrayList;
import java.util.List;

public class PersonneServiceBase implements IPersonneServiceBase {


	//----------------------------------------------------------------------
	// DECLARATION DES ASSOCIATIONS
	//----------------------------------------------------------------------
	private FactureService	factureService;

	/**
	 * Returns null until setFactureService has been called, as nothing else assigns the field.
	 */
	public FactureService getFactureService(){
		return this.factureService;
	}

	public void setFactureService(FactureService factureService){
		this.factureService = factureService;
	}

	/**
	 * Passed to every DAO request; not final and readable by the package.
	 */
	Context context;
	
	public PersonneServiceBase(Context context) {
		this.context = context ;
	}
	
	
	@Override
	public int save(Personne personne) throws ServiceException {
		// The DAO's int is returned as is, and no exception is caught.
		return FactoryDAO.getInstance().getPersonneDaoBase(context).save(personne);
	}

	
	@Override
	public int update(Personne personne) throws ServiceException {
		return FactoryDAO.getInstance().getPersonneDaoBase(context).update(personne);
	}

	
	@Override
	public int delete(int idPersonne) throws  ServiceException{
		return FactoryDAO.getInstance().getPersonneDaoBase(context).delete(idPersonne);
	}

	/**
	 * The int parameter rules out a null id; a RuntimeException from the DAO is replaced by a
	 * ServiceException that keeps only the original's toString() text in its message.
	 */
	@Override
	public Personne findById(int id) throws ServiceException {
		try {
			return FactoryDAO.getInstance().getPersonneDaoBase(context).findById(id);
		} catch (RuntimeException re) {
			throw new ServiceException("error lors de la recherche de l'objet Personne : "
					+ re.toString());
		}
	}

	@Override
	public List<Personne> getAll() throws ServiceException {
		List<Personne> list = new ArrayList<Personne>();
		try {
			// Here the catch covers all Exceptions, so even checked DAO errors come back as
			// ServiceException with the Personne prefix.
			list = FactoryDAO.getInstance().getPersonneDaoBase(context).getAll();
		} catch (Exception re) {
			throw new ServiceException("error lors de la recherche de l'objet Personne : "
					+ re.toString());
		}
		return list;
	}

	@Override
	public Personne maxOfFieldItem(String field) throws Exception {
		// Column name forwarded unchecked; errors propagate under the declared Exception.
		return FactoryDAO.getInstance().getPersonneDaoBase(context).maxOfFieldItem(field);
	}

	@Override
	public Personne minOfFieldItem(String field) throws Exception {
		return FactoryDAO.getInstance().getPersonneDaoBase(context).minOfFieldItem(field);
	}
	@Override
	public QueryBuilder<Personne, Integer> getQueryBuilder() {
		return FactoryDAO.getInstance().getPersonneDaoBase(context).getQueryBuilder();
	}

	@Override
	public void createWithTransaction(List<Personne> items) {
		// Batch create, update and id-based delete declare no checked exception, so only unchecked
		// failures can escape them.
		FactoryDAO.getInstance().getPersonneDaoBase(context).createWithTransaction(items);
	}

	@Override
	public void updateWithTransaction(List<Personne> items) {
		FactoryDAO.getInstance().getPersonneDaoBase(context).updateWithTransaction(items);
		
	}
	@Override
	public void deleteWithTransaction(List<Integer> items) {
		FactoryDAO.getInstance().getPersonneDaoBase(context).deleteWithTransaction(items);		
	}
	
}
