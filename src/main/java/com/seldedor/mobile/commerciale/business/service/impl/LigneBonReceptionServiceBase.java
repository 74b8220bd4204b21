/*
 * Forwards every persistence request for LigneBonReception rows to the DAO that FactoryDAO hands
 * out for the Context kept at construction. The DAO is looked up again on each call rather than
 * stored, so the Context is the only state the methods share. findById converts unchecked failures
 * and getAll converts any failure into ServiceException. Save, update, delete, the min/max lookups
 * and the batch methods return or throw exactly what the DAO does.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonReception;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.ILigneBonReceptionServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.ext.impl.BonReceptionService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.PrestationService;

import java.util.ArrayList;
import java.util.List;

public class LigneBonReceptionServiceBase implements ILigneBonReceptionServiceBase {
	

	/**
	 * This field is assigned only through setBonReceptionService and is null before that call.
	 */
	private BonReceptionService bonReceptionService;
	private PrestationService prestationService;

	public BonReceptionService getBonReceptionService() {
		return bonReceptionService;
	}

	public void setBonReceptionService(BonReceptionService bonReceptionService) {
		this.bonReceptionService = bonReceptionService;
	}

	public PrestationService getPrestationService() {
		return prestationService;
	}

	public void setPrestationService(PrestationService prestationService) {
		this.prestationService = prestationService;
	}
	

	 /**
	  * The field is package-private and not final, so code in the same package can swap it. Each
	  * DAO lookup below reads its current value.
	  */
	 Context context;

	public LigneBonReceptionServiceBase(Context context) {
		super();
		this.context = context;
	}

	@Override
	 public int save(LigneBonReception ligneBonReception) throws ServiceException {
		    // The int comes straight from the DAO. This method does not catch anything.
		    return FactoryDAO.getInstance().getLigneBonReceptionDaoBase(context).save(ligneBonReception);
		  }

	@Override
	 public int update(LigneBonReception ligneBonReception) throws ServiceException {
		    return FactoryDAO.getInstance().getLigneBonReceptionDaoBase(context).update(ligneBonReception);
		  }

	@Override
	 public int delete(int ID) throws ServiceException {
		    return FactoryDAO.getInstance().getLigneBonReceptionDaoBase(context).delete(ID);
		  }

	 @Override
	 public LigneBonReception findById(Integer idligneBonReception) throws ServiceException {
		    try {
		      // RuntimeException becomes ServiceException, and only the cause's toString survives
		      // in the message. A null Integer id is passed on to the DAO.
		      return FactoryDAO.getInstance().getLigneBonReceptionDaoBase(context).findById(idligneBonReception);
		    }
		    catch (RuntimeException re) {
		      throw new ServiceException("error lors de la recherche de l'objet LigneBonReception : " + re.toString());
		    }
		  }
	  @Override
	  public List<LigneBonReception> getAll() throws ServiceException {
		    List<LigneBonReception> ligneBonReceptions = new ArrayList<LigneBonReception>();
		    try {
		      // Any Exception, checked or not, becomes ServiceException here.
		      return FactoryDAO.getInstance().getLigneBonReceptionDaoBase(context).getAll();
		    }
		    catch (Exception re) {
		      throw new ServiceException("error lors de la recherche de l'objet LigneBonReception : " + re.toString());
		    }
		  }
	    @Override
	    public LigneBonReception maxOfFieldItem(String columnName) throws Exception {
	        // columnName reaches the DAO without checks. Because the method declares Exception,
	        // callers must handle any failure type.
	        return FactoryDAO.getInstance().getLigneBonReceptionDaoBase(context).maxOfFieldItem(columnName);
	    }

	    @Override
	    public LigneBonReception minOfFieldItem(String columnName) throws Exception {
	        return FactoryDAO.getInstance().getLigneBonReceptionDaoBase(context).minOfFieldItem(columnName);
	    }

	    @Override
	    public QueryBuilder<LigneBonReception, Integer> getQueryBuilder() {
	        return FactoryDAO.getInstance().getLigneBonReceptionDaoBase(context).getQueryBuilder();
	    }
	    @Override
	    public void createWithTransaction(List<LigneBonReception> listLigneBonReception) {
	    	// The full list goes to the DAO in a single call, and nothing is caught here.
	    	FactoryDAO.getInstance().getLigneBonReceptionDaoBase(context).createWithTransaction(listLigneBonReception);
	    }
	    @Override
	    public void updateWithTransaction(List<LigneBonReception> listLigneBonReception) {
	    	FactoryDAO.getInstance().getLigneBonReceptionDaoBase(context).updateWithTransaction(listLigneBonReception);
	    }

	    @Override
	    public void deleteWithTransaction(List<Integer> listLigneBonReceptionID) {
	    	// Takes row ids, like delete(int), but for many rows in one DAO call.
	    	FactoryDAO.getInstance().getLigneBonReceptionDaoBase(context).deleteWithTransaction(listLigneBonReceptionID);
	    }
}
