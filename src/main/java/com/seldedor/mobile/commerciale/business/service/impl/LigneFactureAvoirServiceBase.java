/*
 * Gives persistence access to LigneFactureAvoir records by passing every request to the DAO that
 * FactoryDAO provides for the stored Context. Each method looks the DAO up again through the
 * FactoryDAO singleton, so the class keeps no connection or DAO state of its own. findById and
 * getAll wrap failures in ServiceException with the entity name in the message. Single writes,
 * min/max queries, query-builder access and batch transactions return the DAO's result, or its
 * exception, directly.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.LigneFactureAvoir;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.ILigneFactureAvoirServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.ext.impl.FactureAvoirService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.PrestationService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.TvaService;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

public class LigneFactureAvoirServiceBase  implements ILigneFactureAvoirServiceBase {

	/**
	 * FactureAvoirService reference exposed through Lombok accessors; it is null until set by a
	 * caller.
	 */
	@Setter
	@Getter
	private FactureAvoirService factureAvoirService;

	@Setter
	@Getter
	private TvaService tvaService;

	@Setter
	@Getter
	private PrestationService prestationService;

	/**
	 * The Context passed here is reused on each DAO lookup, so it must be valid for as long as the
	 * service is used.
	 */
	public LigneFactureAvoirServiceBase(Context context) {
		this.context = context;
	}

	Context context;

	/**
	 * Returns whatever int the DAO's save produces; no exception translation happens at this
	 * level.
	 */
	@Override
	public int save(LigneFactureAvoir ligneFactureAvoir) throws ServiceException {
		return FactoryDAO.getInstance().getLigneFactureAvoirDaoBase(context).save(ligneFactureAvoir);
	}

	@Override
	public int update(LigneFactureAvoir ligneFactureAvoir) throws ServiceException {
		return FactoryDAO.getInstance().getLigneFactureAvoirDaoBase(context).update(ligneFactureAvoir);
	}

	@Override
	public int delete(int id) throws ServiceException {
		return FactoryDAO.getInstance().getLigneFactureAvoirDaoBase(context).delete(id);
	}

	/**
	 * A RuntimeException from the DAO becomes a ServiceException carrying only its toString text.
	 * Checked exceptions declared by the DAO are not caught here.
	 */
	@Override
	public LigneFactureAvoir findById(Integer id) throws ServiceException {
		try {
			return FactoryDAO.getInstance().getLigneFactureAvoirDaoBase(context).findById(id);
		} catch (RuntimeException re) {
			throw new ServiceException("error lors de la recherche de l'objet LigneFactureAvoir : " + re.toString());
		}

	}

	@Override
	public List<LigneFactureAvoir> getAll() throws ServiceException {
		// The initial empty list is overwritten by the DAO's list. Any Exception, checked or
		// unchecked, is rethrown as ServiceException with the same message pattern used by
		// findById.
		List<LigneFactureAvoir> liste = new ArrayList<LigneFactureAvoir>();
		try {
			liste = FactoryDAO.getInstance().getLigneFactureAvoirDaoBase(context).getAll();
			return liste;
		} catch (Exception re) {
			throw new ServiceException("error lors de la recherche de l'objet LigneFactureAvoir : " + re.toString());
		}
	}

	/**
	 * Passes the field name through to the DAO, which returns the item with the highest value in
	 * that field; this method and minOfFieldItem declare the broad Exception.
	 */
	@Override
	public LigneFactureAvoir maxOfFieldItem(String field) throws Exception {
		return FactoryDAO.getInstance().getLigneFactureAvoirDaoBase(context).maxOfFieldItem(field);
	}

	@Override
	public LigneFactureAvoir minOfFieldItem(String field) throws Exception {
		return FactoryDAO.getInstance().getLigneFactureAvoirDaoBase(context).minOfFieldItem(field);
	}

	/**
	 * Returns an ORMLite QueryBuilder keyed by Integer ids, so callers can build custom queries
	 * against the LigneFactureAvoir table.
	 */
	@Override
	public QueryBuilder<LigneFactureAvoir, Integer> getQueryBuilder() {
		return FactoryDAO.getInstance().getLigneFactureAvoirDaoBase(context).getQueryBuilder();
	}

	@Override
	public void createWithTransaction(List<LigneFactureAvoir> items) {
		FactoryDAO.getInstance().getLigneFactureAvoirDaoBase(context)
				.createWithTransaction(items);
	}

	@Override
	public void updateWithTransaction(List<LigneFactureAvoir> items) {
		FactoryDAO.getInstance().getLigneFactureAvoirDaoBase(context)
				.updateWithTransaction(items);
	}

	/**
	 * Accepts Integer ids rather than LigneFactureAvoir objects, matching the single-item
	 * delete(int id) above.
	 */
	@Override
	public void deleteWithTransaction(List<Integer> items) {
		FactoryDAO.getInstance().getLigneFactureAvoirDaoBase(context)
				.deleteWithTransaction(items);

	}

}
