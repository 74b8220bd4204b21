/*
 * Gives callers one object for storing, loading, deleting and querying LigneOperationCaisse rows,
 * and keeps no state of its own apart from the Context and three optional service references. Each
 * method asks FactoryDAO.getInstance() for the matching DAO on every call, passing the stored
 * Context, and forwards its arguments unchanged. Only findById and getAll turn DAO failures into
 * ServiceException. All other methods return the DAO's result, or let its exceptions through, as
 * they are.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.LigneOperationCaisse;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.ILigneOperationCaisseServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.ext.impl.OperationCaisseService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.PrestationService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.TvaService;

import java.util.ArrayList;
import java.util.List;

public class LigneOperationCaisseServiceBase implements ILigneOperationCaisseServiceBase {
	private  OperationCaisseService operationCaisseService;

	public OperationCaisseService getOperationCaisseService() {
		return operationCaisseService;
	}

	/**
	 * Setter injection. The constructor only takes the Context, so this reference stays null until
	 * a caller sets it.
	 */
	public void setOperationCaisseService(
			OperationCaisseService operationCaisseService) {
		this.operationCaisseService = operationCaisseService;
	}

	private  PrestationService prestationService;

	public PrestationService getPrestationService() {
		return prestationService;
	}

	public void setPrestationService(PrestationService prestationService) {
		this.prestationService = prestationService;
	}

	private  TvaService tvaService;

	public TvaService getTvaService() {
		return tvaService;
	}

	public void setTvaService(TvaService tvaService) {
		this.tvaService = tvaService;
	}

	/**
	 * This Context is given to FactoryDAO on every call. It is set once in the constructor and
	 * never replaced.
	 */
	Context context;

	public  LigneOperationCaisseServiceBase(Context ctx) {
		this.context = ctx;
	}

	/**
	 * The int comes straight from the DAO's save. Nothing is caught here, so DAO exceptions reach
	 * the caller unchanged.
	 */
	@Override
	public int save(LigneOperationCaisse model) throws ServiceException {
		return FactoryDAO.getInstance().getLigneOperationCaisseDaoBase(context).save(model);
	}

	@Override
	public int update(LigneOperationCaisse model) throws ServiceException {
		return FactoryDAO.getInstance().getLigneOperationCaisseDaoBase(context).update(model);
	}

	@Override
	public int delete(int id) throws ServiceException {
		// Works by primary key, not by entity, so the caller needs only the id.
		return FactoryDAO.getInstance().getLigneOperationCaisseDaoBase(context).delete(id);
	}

	@Override
	public LigneOperationCaisse findById(int id) throws ServiceException {
		// Only unchecked exceptions are caught. The new ServiceException's message is built from
		// re.toString(), which is the exception's class name followed by its message.
		try{
			return FactoryDAO.getInstance().getLigneOperationCaisseDaoBase(context).findById(id); 
		}catch (RuntimeException re) {
			throw new ServiceException("error lors de la recherche de l'objet LigneOperationCaisse : "+re.toString());
		}
	}

	@Override
	public List<LigneOperationCaisse> getAll() throws ServiceException {
		List<LigneOperationCaisse> items = new ArrayList<>();
		// Unlike findById, this catches any Exception. Checked failures from the DAO therefore
		// also reach the caller as ServiceException, with the same message prefix.
		try{
			return FactoryDAO.getInstance().getLigneOperationCaisseDaoBase(context).getAll();
		}catch (Exception re) {
			throw new ServiceException("error lors de la recherche de l'objet LigneOperationCaisse : "+re.toString());
		}
	}

	@Override
	public LigneOperationCaisse maxOfFieldItem(String field) throws Exception {
		// The field name is passed to the DAO as given. Exceptions are not wrapped, which is why
		// the signature declares plain Exception.
		return FactoryDAO.getInstance().getLigneOperationCaisseDaoBase(context).maxOfFieldItem(field);
	}

	@Override
	public LigneOperationCaisse minOfFieldItem(String field) throws Exception {
		return FactoryDAO.getInstance().getLigneOperationCaisseDaoBase(context).minOfFieldItem(field);
	}
	/**
	 * Returns a builder from the DAO so callers can write their own queries. This method does not
	 * run it.
	 */
	@Override
	public QueryBuilder<LigneOperationCaisse, Integer> getQueryBuilder() {
		return FactoryDAO.getInstance().getLigneOperationCaisseDaoBase(context).getQueryBuilder();
	}

	/**
	 * The whole list goes to the DAO in one call. Nothing is returned, so the caller gets no count
	 * back.
	 */
	@Override
	public void createWithTransaction(List<LigneOperationCaisse> items) {
		FactoryDAO.getInstance().getLigneOperationCaisseDaoBase(context).createWithTransaction(items);
	}

	@Override
	public void updateWithTransaction(List<LigneOperationCaisse> items) {
		FactoryDAO.getInstance().getLigneOperationCaisseDaoBase(context).updateWithTransaction(items);
	}

	/**
	 * Takes ids rather than entities, the same as delete(int).
	 */
	@Override
	public void deleteWithTransaction(List<Integer> items) {
		FactoryDAO.getInstance().getLigneOperationCaisseDaoBase(context).deleteWithTransaction(items);
	}
}
