/*
 * Delegates the persistence of LigneBonSortie rows to the DAO that FactoryDAO supplies for the
 * stored Android Context. The DAO is obtained afresh per call, so the Context is the only state
 * the methods share. findById takes a primitive int, so callers cannot pass null. Unchecked
 * failures there, and any failure in getAll, reach callers as ServiceException. The other methods
 * pass DAO results and exceptions through unchanged.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonSortie;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.ILigneBonSortieServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.ext.impl.BonSortieService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.PrestationService;

import java.util.ArrayList;
import java.util.List;

public class LigneBonSortieServiceBase implements ILigneBonSortieServiceBase {
	

	/**
	 * Null until setBonSortieService runs, because the constructor does not set it.
	 */
	private BonSortieService bonSortieService;
	private PrestationService prestationService;

	public BonSortieService getBonSortieService() {
		return bonSortieService;
	}

	public void setBonSortieService(BonSortieService bonSortieService) {
		this.bonSortieService = bonSortieService;
	}

	public PrestationService getPrestationService() {
		return prestationService;
	}

	public void setPrestationService(PrestationService prestationService) {
		this.prestationService = prestationService;
	}
	
	
	 /**
	  * This field is not final and is visible to the package. Every FactoryDAO lookup reads its
	  * current value.
	  */
	 Context context;

	public LigneBonSortieServiceBase(Context context) {
		super();
		this.context = context;
	}

	@Override
	 public int save(LigneBonSortie ligneBonSortie) throws ServiceException {
		    // The DAO's int is returned unchanged, and nothing is caught here.
		    return FactoryDAO.getInstance().getLigneBonSortieDaoBase(context).save(ligneBonSortie);
		  }

	@Override
	 public int update(LigneBonSortie ligneBonSortie) throws ServiceException {
		    return FactoryDAO.getInstance().getLigneBonSortieDaoBase(context).update(ligneBonSortie);
		  }

	@Override
	 public int delete(int ID) throws ServiceException {
		    return FactoryDAO.getInstance().getLigneBonSortieDaoBase(context).delete(ID);
		  }

	 @Override
	 public LigneBonSortie findById(int idligneBonSortie) throws ServiceException {
		    try {
		      // The id is a primitive int, so null cannot arrive here. RuntimeException is
		      // rethrown as ServiceException holding only the cause's text.
		      return FactoryDAO.getInstance().getLigneBonSortieDaoBase(context).findById(idligneBonSortie);
		    }
		    catch (RuntimeException re) {
		      throw new ServiceException("error lors de la recherche de l'objet LigneBonSortie : " + re.toString());
		    }
		  }
	  @Override
	  public List<LigneBonSortie> getAll() throws ServiceException {
		    List<LigneBonSortie> ligneBonSorties = new ArrayList<LigneBonSortie>();
		    try {
		      // Any Exception becomes ServiceException, which is broader than findById's
		      // RuntimeException.
		      return FactoryDAO.getInstance().getLigneBonSortieDaoBase(context).getAll();
		    }
		    catch (Exception re) {
		      throw new ServiceException("error lors de la recherche de l'objet LigneBonSortie : " + re.toString());
		    }
		  }
	    @Override
	    public LigneBonSortie maxOfFieldItem(String columnName) throws Exception {
	        // columnName is forwarded unchecked. Declaring Exception means callers must handle
	        // every failure type.
	        return FactoryDAO.getInstance().getLigneBonSortieDaoBase(context).maxOfFieldItem(columnName);
	    }

	    @Override
	    public LigneBonSortie minOfFieldItem(String columnName) throws Exception {
	        return FactoryDAO.getInstance().getLigneBonSortieDaoBase(context).minOfFieldItem(columnName);
	    }

	    @Override
	    public QueryBuilder<LigneBonSortie, Integer> getQueryBuilder() {
	        // Returns an ORMLite QueryBuilder with Integer ids for custom queries.
	        return FactoryDAO.getInstance().getLigneBonSortieDaoBase(context).getQueryBuilder();
	    }
	    @Override
	    public void createWithTransaction(List<LigneBonSortie> listLigneBonSortie) {
	    	// The whole list goes to the DAO in one call, and no exception is translated.
	    	FactoryDAO.getInstance().getLigneBonSortieDaoBase(context).createWithTransaction(listLigneBonSortie);
	    }
	    @Override
	    public void updateWithTransaction(List<LigneBonSortie> listLigneBonSortie) {
	    	FactoryDAO.getInstance().getLigneBonSortieDaoBase(context).updateWithTransaction(listLigneBonSortie);
	    }

	    @Override
	    public void deleteWithTransaction(List<Integer> listLigneBonSortieID) {
	    	FactoryDAO.getInstance().getLigneBonSortieDaoBase(context).deleteWithTransaction(listLigneBonSortieID);
	    }
}
