/*
 * Provides Paiement persistence by handing every operation to the DAO from
 * FactoryDAO.getInstance().getPaiementDaoBase(context), which is requested on each call rather
 * than cached here. The id lookup and the full listing convert failures into ServiceException with
 * a fixed message prefix; every other method returns the DAO's result and lets its exceptions pass
 * unchanged. Five related service references are stored in fields exposed through getter and
 * setter pairs and are never assigned by the class itself.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.Paiement;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.IPaiementServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.ext.impl.CompteService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.FactureService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.ModePaiementService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.TierService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.UserService;

import java.util.ArrayList;
import java.util.List;

public class PaiementServiceBase implements IPaiementServiceBase {


	//----------------------------------------------------------------------
	// DECLARATION DES ASSOCIATIONS
	//----------------------------------------------------------------------
	private FactureService	factureService;
	/**
	 * Each association field, this one included, defaults to null until its setter is called, so a
	 * getter called first returns null.
	 */
	private TierService	tierService;
	private UserService	userService;
	private CompteService	compteService;
	private ModePaiementService	modePaiementService;

	public FactureService getFactureService(){
		return this.factureService;
	}

	public void setFactureService(FactureService factureService){
		this.factureService = factureService;
	}
	public TierService getTierService(){
		return this.tierService;
	}

	public void setTierService(TierService tierService){
		this.tierService = tierService;
	}
	public UserService getUserService(){
		return this.userService;
	}

	public void setUserService(UserService userService){
		this.userService = userService;
	}
	public CompteService getCompteService(){
		return this.compteService;
	}

	public void setCompteService(CompteService compteService){
		this.compteService = compteService;
	}
	public ModePaiementService getModePaiementService(){
		return this.modePaiementService;
	}

	public void setModePaiementService(ModePaiementService modePaiementService){
		this.modePaiementService = modePaiementService;
	}

	/**
	 * Given once at construction and supplied to every DAO request; package-visible and not final.
	 */
	Context context;
	
	public PaiementServiceBase(Context context) {
		this.context = context ;
	}
	
	
	@Override
	public int save(Paiement paiement) throws ServiceException {
		// No catch: the DAO's declared ServiceException or any unchecked error goes straight to
		// the caller, and its int is returned unchanged.
		return FactoryDAO.getInstance().getPaiementDaoBase(context).save(paiement);
	}

	
	@Override
	public int update(Paiement paiement) throws ServiceException {
		return FactoryDAO.getInstance().getPaiementDaoBase(context).update(paiement);
	}

	
	@Override
	public int delete(int idPaiement) throws  ServiceException{
		return FactoryDAO.getInstance().getPaiementDaoBase(context).delete(idPaiement);
	}

	/**
	 * Only RuntimeException is wrapped: an IllegalStateException thrown by the DAO comes back as a
	 * ServiceException whose message is the prefix followed by "java.lang.IllegalStateException"
	 * and the exception's own message.
	 */
	@Override
	public Paiement findById(Integer id) throws ServiceException {
		try {
			return FactoryDAO.getInstance().getPaiementDaoBase(context).findById(id);
		} catch (RuntimeException re) {
			throw new ServiceException("error lors de la recherche de l'objet Paiement : "
					+ re.toString());
		}
	}

	@Override
	public List<Paiement> getAll() throws ServiceException {
		List<Paiement> list = new ArrayList<Paiement>();
		// Catches every Exception, checked or not, so a failed listing always reaches the caller
		// as ServiceException; on success the DAO's own list is returned.
		try {
			list = FactoryDAO.getInstance().getPaiementDaoBase(context).getAll();
		} catch (Exception re) {
			throw new ServiceException("error lors de la recherche de l'objet Paiement : "
					+ re.toString());
		}
		return list;
	}

	@Override
	public Paiement maxOfFieldItem(String field) throws Exception {
		// The column name string goes to the DAO unvalidated; exceptions escape under the declared
		// Exception.
		return FactoryDAO.getInstance().getPaiementDaoBase(context).maxOfFieldItem(field);
	}

	@Override
	public Paiement minOfFieldItem(String field) throws Exception {
		return FactoryDAO.getInstance().getPaiementDaoBase(context).minOfFieldItem(field);
	}
	@Override
	public QueryBuilder<Paiement, Integer> getQueryBuilder() {
		return FactoryDAO.getInstance().getPaiementDaoBase(context).getQueryBuilder();
	}

	/**
	 * The three batch methods declare no checked exception, so a failure inside one can only
	 * escape unchecked; the delete batch takes ids, not entities.
	 */
	@Override
	public void createWithTransaction(List<Paiement> items) {
		FactoryDAO.getInstance().getPaiementDaoBase(context).createWithTransaction(items);
	}

	@Override
	public void updateWithTransaction(List<Paiement> items) {
		FactoryDAO.getInstance().getPaiementDaoBase(context).updateWithTransaction(items);
		
	}
	@Override
	public void deleteWithTransaction(List<Integer> items) {
		FactoryDAO.getInstance().getPaiementDaoBase(context).deleteWithTransaction(items);		
	}
	
}
