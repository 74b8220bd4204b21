/*
 * Offers persistence operations for LigneFacture records, each routed to the DAO that FactoryDAO
 * creates or returns for the Context supplied at construction. Nothing is cached between calls:
 * every method asks FactoryDAO.getInstance() for the DAO again. Reads by id and full listings
 * convert errors into ServiceException. Saves, updates, deletes, min/max lookups and transactional
 * batches hand back the DAO's own result or exception.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.LigneFacture;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.ILigneFactureServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.ext.impl.FactureService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.PrestationService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.TvaService;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

public class LigneFactureServiceBase  implements ILigneFactureServiceBase {
	/**
	 * Holds a FactureService through Lombok-generated accessors; it remains null unless
	 * setFactureService is called.
	 */
	@Setter
	@Getter
	private FactureService factureService;

	@Setter
	@Getter
	private TvaService tvaService;

	@Setter
	@Getter
	private PrestationService prestationService;

	/**
	 * Stores the Context that each method passes to getLigneFactureDaoBase.
	 */
	public LigneFactureServiceBase(Context context) {
		this.context = context;
	}

	Context context;

	/**
	 * The returned int comes straight from the DAO; a DAO ServiceException reaches the caller
	 * unchanged.
	 */
	@Override
	public int save(LigneFacture ligneFacture) throws ServiceException {
		return FactoryDAO.getInstance().getLigneFactureDaoBase(context).save(ligneFacture);
	}

	@Override
	public int update(LigneFacture ligneFacture) throws ServiceException {
		return FactoryDAO.getInstance().getLigneFactureDaoBase(context).update(ligneFacture);
	}

	@Override
	public int delete(int id) throws ServiceException {
		return FactoryDAO.getInstance().getLigneFactureDaoBase(context).delete(id);
	}

	/**
	 * Catches RuntimeException only and rethrows it as ServiceException whose message holds the
	 * original exception's toString text.
	 */
	@Override
	public LigneFacture findById(Integer id) throws ServiceException {
		try {
			return FactoryDAO.getInstance().getLigneFactureDaoBase(context).findById(id);
		} catch (RuntimeException re) {
			throw new ServiceException("error lors de la recherche de l'objet LigneFacture : " + re.toString());
		}

	}

	@Override
	public List<LigneFacture> getAll() throws ServiceException {
		// The DAO's list replaces the empty placeholder. Any Exception is converted to
		// ServiceException, a wider catch than findById uses.
		List<LigneFacture> liste = new ArrayList<LigneFacture>();
		try {
			liste = FactoryDAO.getInstance().getLigneFactureDaoBase(context).getAll();
			return liste;
		} catch (Exception re) {
			throw new ServiceException("error lors de la recherche de l'objet LigneFacture : " + re.toString());
		}
	}

	/**
	 * The field name is forwarded as given; the DAO picks the item with the maximum value for it
	 * and may throw any Exception.
	 */
	@Override
	public LigneFacture maxOfFieldItem(String field) throws Exception {
		return FactoryDAO.getInstance().getLigneFactureDaoBase(context).maxOfFieldItem(field);
	}

	@Override
	public LigneFacture minOfFieldItem(String field) throws Exception {
		return FactoryDAO.getInstance().getLigneFactureDaoBase(context).minOfFieldItem(field);
	}

	@Override
	public QueryBuilder<LigneFacture, Integer> getQueryBuilder() {
		return FactoryDAO.getInstance().getLigneFactureDaoBase(context).getQueryBuilder();
	}

	/**
	 * Sends the full list to the DAO in one call. Grouping into a transaction is done by the DAO,
	 * not by this class.
	 */
	@Override
	public void createWithTransaction(List<LigneFacture> items) {
		FactoryDAO.getInstance().getLigneFactureDaoBase(context)
				.createWithTransaction(items);
	}

	@Override
	public void updateWithTransaction(List<LigneFacture> items) {
		FactoryDAO.getInstance().getLigneFactureDaoBase(context)
				.updateWithTransaction(items);
	}

	/**
	 * Deletion in bulk is by Integer id, consistent with the Integer id type of getQueryBuilder.
	 */
	@Override
	public void deleteWithTransaction(List<Integer> items) {
		FactoryDAO.getInstance().getLigneFactureDaoBase(context)
				.deleteWithTransaction(items);

	}

}
