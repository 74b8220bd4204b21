/*
 * Handles persistence of LigneInventaire records by sending each call to the DAO that FactoryDAO
 * supplies for the stored Context. Every method retrieves the DAO again from the FactoryDAO
 * singleton, so no DAO reference outlives a call. findById and getAll translate failures into
 * ServiceException. The other operations return the DAO result or let its exception propagate.
 * findById here takes a primitive int id, unlike most sibling services.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.LigneInventaire;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.ILigneInventaireServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.ext.impl.InventaireService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.PrestationService;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

public class LigneInventaireServiceBase  implements ILigneInventaireServiceBase {

	/**
	 * PrestationService reference with Lombok accessors; it holds null until a caller sets it.
	 */
	@Setter
	@Getter
	private PrestationService prestationService;

	/**
	 * InventaireService reference set and read through Lombok-generated methods; it is null by
	 * default.
	 */
	@Setter
	@Getter
	private InventaireService inventaireService;



	/**
	 * Keeps the Context used in every getLigneInventaireDaoBase call below.
	 */
	public LigneInventaireServiceBase(Context context) {
		this.context = context;
	}

	Context context;

	/**
	 * Returns the int the DAO's save reports, with no exception translation at this level.
	 */
	@Override
	public int save(LigneInventaire ligneInventaire) throws ServiceException {
		return FactoryDAO.getInstance().getLigneInventaireDaoBase(context).save(ligneInventaire);
	}

	@Override
	public int update(LigneInventaire ligneInventaire) throws ServiceException {
		return FactoryDAO.getInstance().getLigneInventaireDaoBase(context).update(ligneInventaire);
	}

	@Override
	public int delete(int id) throws ServiceException {
		return FactoryDAO.getInstance().getLigneInventaireDaoBase(context).delete(id);
	}

	/**
	 * Because the parameter is a primitive int, callers cannot pass a null id. A RuntimeException
	 * from the DAO is rethrown as ServiceException with only its toString text.
	 */
	@Override
	public LigneInventaire findById(int id) throws ServiceException {
		try {
			return FactoryDAO.getInstance().getLigneInventaireDaoBase(context).findById(id);
		} catch (RuntimeException re) {
			throw new ServiceException("error lors de la recherche de l'objet LigneInventaire : " + re.toString());
		}

	}

	@Override
	public List<LigneInventaire> getAll() throws ServiceException {
		// The empty list is replaced by the DAO result. Every Exception type is caught here, not
		// only RuntimeException as in findById.
		List<LigneInventaire> liste = new ArrayList<LigneInventaire>();
		try {
			liste = FactoryDAO.getInstance().getLigneInventaireDaoBase(context).getAll();
			return liste;
		} catch (Exception re) {
			throw new ServiceException("error lors de la recherche de l'objet LigneInventaire : " + re.toString());
		}
	}

	/**
	 * The field name is passed through unchanged, and the DAO returns the item with the highest
	 * value for it.
	 */
	@Override
	public LigneInventaire maxOfFieldItem(String field) throws Exception {
		return FactoryDAO.getInstance().getLigneInventaireDaoBase(context).maxOfFieldItem(field);
	}

	@Override
	public LigneInventaire minOfFieldItem(String field) throws Exception {
		return FactoryDAO.getInstance().getLigneInventaireDaoBase(context).minOfFieldItem(field);
	}

	@Override
	public QueryBuilder<LigneInventaire, Integer> getQueryBuilder() {
		return FactoryDAO.getInstance().getLigneInventaireDaoBase(context).getQueryBuilder();
	}

	/**
	 * The list goes to the DAO in a single call; how the transaction is committed or rolled back
	 * is up to the DAO.
	 */
	@Override
	public void createWithTransaction(List<LigneInventaire> items) {
		FactoryDAO.getInstance().getLigneInventaireDaoBase(context)
				.createWithTransaction(items);
	}

	@Override
	public void updateWithTransaction(List<LigneInventaire> items) {
		FactoryDAO.getInstance().getLigneInventaireDaoBase(context)
				.updateWithTransaction(items);
	}

	/**
	 * Bulk delete by Integer ids, mirroring delete(int id) for many rows at once.
	 */
	@Override
	public void deleteWithTransaction(List<Integer> items) {
		FactoryDAO.getInstance().getLigneInventaireDaoBase(context)
				.deleteWithTransaction(items);

	}

}
