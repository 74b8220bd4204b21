/*
 * Offers PieceARegler persistence by passing each call to the DAO from
 * FactoryDAO.getInstance().getPieceAReglerDaoBase(context), fetched fresh every time. The id
 * lookup and the full listing wrap failures in ServiceException, and all other operations let DAO
 * exceptions through unchanged. Four associated service references are kept as properties set only
 * through their setters, so each reads null until assigned.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.PieceARegler;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.IPieceAReglerServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.ext.impl.BonLivraisonService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.FactureAvoirService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.FactureService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.PaiementService;

import java.util.ArrayList;
import java.util.List;

public class PieceAReglerServiceBase implements IPieceAReglerServiceBase {


	//----------------------------------------------------------------------
	// DECLARATION DES ASSOCIATIONS
	//----------------------------------------------------------------------
	private FactureAvoirService	factureAvoirService;
	/**
	 * No constructor or method besides its setter assigns this or the other association fields.
	 */
	private PaiementService	paiementService;
	private FactureService	factureService;
	private BonLivraisonService	bonLivraisonService;

	public FactureAvoirService getFactureAvoirService(){
		return this.factureAvoirService;
	}

	public void setFactureAvoirService(FactureAvoirService factureAvoirService){
		this.factureAvoirService = factureAvoirService;
	}
	public PaiementService getPaiementService(){
		return this.paiementService;
	}

	public void setPaiementService(PaiementService paiementService){
		this.paiementService = paiementService;
	}
	public FactureService getFactureService(){
		return this.factureService;
	}

	public void setFactureService(FactureService factureService){
		this.factureService = factureService;
	}
	public BonLivraisonService getBonLivraisonService(){
		return this.bonLivraisonService;
	}

	public void setBonLivraisonService(BonLivraisonService bonLivraisonService){
		this.bonLivraisonService = bonLivraisonService;
	}

	/**
	 * The Context captured by the constructor and supplied to each DAO lookup; not final.
	 */
	Context context;
	
	public PieceAReglerServiceBase(Context context) {
		this.context = context ;
	}
	
	
	@Override
	public int save(PieceARegler pieceARegler) throws ServiceException {
		// Returns the DAO's int unchanged, with its exceptions propagating.
		return FactoryDAO.getInstance().getPieceAReglerDaoBase(context).save(pieceARegler);
	}

	
	@Override
	public int update(PieceARegler pieceARegler) throws ServiceException {
		return FactoryDAO.getInstance().getPieceAReglerDaoBase(context).update(pieceARegler);
	}

	
	@Override
	public int delete(int idPieceARegler) throws  ServiceException{
		return FactoryDAO.getInstance().getPieceAReglerDaoBase(context).delete(idPieceARegler);
	}

	/**
	 * The id is a boxed Integer passed along as given, so a null id reaches the DAO; a
	 * RuntimeException thrown there is rewrapped as ServiceException with only its text kept.
	 */
	@Override
	public PieceARegler findById(Integer id) throws ServiceException {
		try {
			return FactoryDAO.getInstance().getPieceAReglerDaoBase(context).findById(id);
		} catch (RuntimeException re) {
			throw new ServiceException("error lors de la recherche de l'objet PieceARegler : "
					+ re.toString());
		}
	}

	@Override
	public List<PieceARegler> getAll() throws ServiceException {
		List<PieceARegler> list = new ArrayList<PieceARegler>();
		try {
			// The catch takes any Exception, so both checked and unchecked DAO failures reach the
			// caller as ServiceException with the PieceARegler prefix.
			list = FactoryDAO.getInstance().getPieceAReglerDaoBase(context).getAll();
		} catch (Exception re) {
			throw new ServiceException("error lors de la recherche de l'objet PieceARegler : "
					+ re.toString());
		}
		return list;
	}

	@Override
	public PieceARegler maxOfFieldItem(String field) throws Exception {
		// The field string is not checked here; any exception escapes under the declared
		// Exception.
		return FactoryDAO.getInstance().getPieceAReglerDaoBase(context).maxOfFieldItem(field);
	}

	@Override
	public PieceARegler minOfFieldItem(String field) throws Exception {
		return FactoryDAO.getInstance().getPieceAReglerDaoBase(context).minOfFieldItem(field);
	}
	@Override
	public QueryBuilder<PieceARegler, Integer> getQueryBuilder() {
		return FactoryDAO.getInstance().getPieceAReglerDaoBase(context).getQueryBuilder();
	}

	@Override
	public void createWithTransaction(List<PieceARegler> items) {
		// No checked exception is declared for any of the three batch methods, so failures can
		// only escape unchecked; deletes are given ids rather than entities.
		FactoryDAO.getInstance().getPieceAReglerDaoBase(context).createWithTransaction(items);
	}

	@Override
	public void updateWithTransaction(List<PieceARegler> items) {
		FactoryDAO.getInstance().getPieceAReglerDaoBase(context).updateWithTransaction(items);
		
	}
	@Override
	public void deleteWithTransaction(List<Integer> items) {
		FactoryDAO.getInstance().getPieceAReglerDaoBase(context).deleteWithTransaction(items);		
	}
	
}
