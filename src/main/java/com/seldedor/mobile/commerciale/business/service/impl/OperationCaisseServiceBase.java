/*
 * Serves OperationCaisse records by relaying each persistence call to the DAO that
 * FactoryDAO.getInstance().getOperationCaisseDaoBase(context) returns, asking for it anew per
 * call. Only the id lookup and the full listing turn failures into ServiceException; save, update,
 * delete, min, max and the batch methods let DAO exceptions through as thrown. Three associated
 * service references are plain properties that nothing in the constructor fills.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.OperationCaisse;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.IOperationCaisseServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.ext.impl.TableRestaurantService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.TierService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.UserService;

import java.util.ArrayList;
import java.util.List;

public class OperationCaisseServiceBase implements IOperationCaisseServiceBase {


	//----------------------------------------------------------------------
	// DECLARATION DES ASSOCIATIONS
	//----------------------------------------------------------------------
	private UserService	userService;
	/**
	 * Like its neighbour fields, this stays null until its setter runs.
	 */
	private TierService	tierService;
	private TableRestaurantService	tableRestaurantService;

	public UserService getUserService(){
		return this.userService;
	}

	public void setUserService(UserService userService){
		this.userService = userService;
	}
	public TierService getTierService(){
		return this.tierService;
	}

	public void setTierService(TierService tierService){
		this.tierService = tierService;
	}
	public TableRestaurantService getTableRestaurantService(){
		return this.tableRestaurantService;
	}

	public void setTableRestaurantService(TableRestaurantService tableRestaurantService){
		this.tableRestaurantService = tableRestaurantService;
	}

	/**
	 * Set once by the constructor and given to every DAO lookup; not final.
	 */
	Context context;
	
	public OperationCaisseServiceBase(Context context) {
		this.context = context ;
	}
	
	
	@Override
	public int save(OperationCaisse operationCaisse) throws ServiceException {
		// Returns the DAO's int result unchanged, with no catch around it.
		return FactoryDAO.getInstance().getOperationCaisseDaoBase(context).save(operationCaisse);
	}

	
	@Override
	public int update(OperationCaisse operationCaisse) throws ServiceException {
		return FactoryDAO.getInstance().getOperationCaisseDaoBase(context).update(operationCaisse);
	}

	
	@Override
	public int delete(int idOperationCaisse) throws  ServiceException{
		return FactoryDAO.getInstance().getOperationCaisseDaoBase(context).delete(idOperationCaisse);
	}

	/**
	 * A RuntimeException from the lookup becomes a ServiceException whose message ends with
	 * re.toString(); only that text goes with it, since the original exception is not passed to
	 * the new one.
	 */
	@Override
	public OperationCaisse findById(Integer id) throws ServiceException {
		try {
			return FactoryDAO.getInstance().getOperationCaisseDaoBase(context).findById(id);
		} catch (RuntimeException re) {
			throw new ServiceException("error lors de la recherche de l'objet OperationCaisse : "
					+ re.toString());
		}
	}

	@Override
	public List<OperationCaisse> getAll() throws ServiceException {
		List<OperationCaisse> list = new ArrayList<OperationCaisse>();
		// Catches Exception, wider than findById, so checked DAO errors are rewrapped too: a DAO
		// exception whose toString() is "X: boom" surfaces as "error lors de la recherche de
		// l'objet OperationCaisse : X: boom".
		try {
			list = FactoryDAO.getInstance().getOperationCaisseDaoBase(context).getAll();
		} catch (Exception re) {
			throw new ServiceException("error lors de la recherche de l'objet OperationCaisse : "
					+ re.toString());
		}
		return list;
	}

	@Override
	public OperationCaisse maxOfFieldItem(String field) throws Exception {
		// The field name is handed over as is, and any exception propagates under the declared
		// Exception.
		return FactoryDAO.getInstance().getOperationCaisseDaoBase(context).maxOfFieldItem(field);
	}

	@Override
	public OperationCaisse minOfFieldItem(String field) throws Exception {
		return FactoryDAO.getInstance().getOperationCaisseDaoBase(context).minOfFieldItem(field);
	}
	@Override
	public QueryBuilder<OperationCaisse, Integer> getQueryBuilder() {
		return FactoryDAO.getInstance().getOperationCaisseDaoBase(context).getQueryBuilder();
	}

	/**
	 * Creates and updates take whole entities, while the delete batch takes Integer ids; none of
	 * the three declares a checked exception.
	 */
	@Override
	public void createWithTransaction(List<OperationCaisse> items) {
		FactoryDAO.getInstance().getOperationCaisseDaoBase(context).createWithTransaction(items);
	}

	@Override
	public void updateWithTransaction(List<OperationCaisse> items) {
		FactoryDAO.getInstance().getOperationCaisseDaoBase(context).updateWithTransaction(items);
		
	}
	@Override
	public void deleteWithTransaction(List<Integer> items) {
		FactoryDAO.getInstance().getOperationCaisseDaoBase(context).deleteWithTransaction(items);		
	}
	
}
