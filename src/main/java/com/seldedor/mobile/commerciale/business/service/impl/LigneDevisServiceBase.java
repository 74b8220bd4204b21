/*
 * Provides create, read, update and delete access to LigneDevis records by passing each call to
 * the DAO that FactoryDAO returns for the stored Android Context. No DAO reference is kept: every
 * method fetches one anew through FactoryDAO.getInstance(), so the Context given to the
 * constructor is the only state the methods need. Lookup by id and the full listing turn failures
 * into ServiceException. Writes, min/max queries and batch operations let DAO exceptions reach the
 * caller unchanged.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.LigneDevis;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.ILigneDevisServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.ext.impl.DevisService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.PrestationService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.TvaService;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

public class LigneDevisServiceBase  implements ILigneDevisServiceBase {

	/**
	 * Reference to a DevisService with Lombok-generated getter and setter; it stays null until a
	 * caller assigns it through setDevisService.
	 */
	@Setter
	@Getter
	private DevisService devisService;

	@Setter
	@Getter
	private TvaService tvaService;

	@Setter
	@Getter
	private PrestationService prestationService;

	/**
	 * Keeps the Context that every method below hands to FactoryDAO to obtain the LigneDevis DAO.
	 */
	public LigneDevisServiceBase(Context context) {
		this.context = context;
	}

	Context context;

	/**
	 * Returns the int reported by the DAO's save; any ServiceException raised by the DAO
	 * propagates without wrapping.
	 */
	@Override
	public int save(LigneDevis ligneDevis) throws ServiceException {
		return FactoryDAO.getInstance().getLigneDevisDaoBase(context).save(ligneDevis);
	}

	@Override
	public int update(LigneDevis ligneDevis) throws ServiceException {
		return FactoryDAO.getInstance().getLigneDevisDaoBase(context).update(ligneDevis);
	}

	@Override
	public int delete(int id) throws ServiceException {
		return FactoryDAO.getInstance().getLigneDevisDaoBase(context).delete(id);
	}

	/**
	 * Only RuntimeException is caught here; it becomes a ServiceException built from the original
	 * exception's toString text, so the original exception object is not passed along.
	 */
	@Override
	public LigneDevis findById(Integer id) throws ServiceException {
		try {
			return FactoryDAO.getInstance().getLigneDevisDaoBase(context).findById(id);
		} catch (RuntimeException re) {
			throw new ServiceException("error lors de la recherche de l'objet LigneDevis : " + re.toString());
		}

	}

	@Override
	public List<LigneDevis> getAll() throws ServiceException {
		// The empty list is replaced by the DAO result before it is returned; unlike findById,
		// every Exception type is caught and rethrown as ServiceException.
		List<LigneDevis> liste = new ArrayList<LigneDevis>();
		try {
			liste = FactoryDAO.getInstance().getLigneDevisDaoBase(context).getAll();
			return liste;
		} catch (Exception re) {
			throw new ServiceException("error lors de la recherche de l'objet LigneDevis : " + re.toString());
		}
	}

	/**
	 * The field name goes unchanged to the DAO, which picks the item holding the largest value of
	 * that field; errors surface as the declared Exception.
	 */
	@Override
	public LigneDevis maxOfFieldItem(String field) throws Exception {
		return FactoryDAO.getInstance().getLigneDevisDaoBase(context).maxOfFieldItem(field);
	}

	@Override
	public LigneDevis minOfFieldItem(String field) throws Exception {
		return FactoryDAO.getInstance().getLigneDevisDaoBase(context).minOfFieldItem(field);
	}

	@Override
	public QueryBuilder<LigneDevis, Integer> getQueryBuilder() {
		return FactoryDAO.getInstance().getLigneDevisDaoBase(context).getQueryBuilder();
	}

	/**
	 * The whole list is given to the DAO in one call, and the DAO controls how the transaction is
	 * run; the matching delete variant takes ids, not entities.
	 */
	@Override
	public void createWithTransaction(List<LigneDevis> items) {
		FactoryDAO.getInstance().getLigneDevisDaoBase(context)
				.createWithTransaction(items);
	}

	@Override
	public void updateWithTransaction(List<LigneDevis> items) {
		FactoryDAO.getInstance().getLigneDevisDaoBase(context)
				.updateWithTransaction(items);
	}

	@Override
	public void deleteWithTransaction(List<Integer> items) {
		FactoryDAO.getInstance().getLigneDevisDaoBase(context)
				.deleteWithTransaction(items);

	}

}
