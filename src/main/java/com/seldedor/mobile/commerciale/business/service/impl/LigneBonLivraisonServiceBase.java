/*
 * Provides save, update, delete, lookup, min/max, query-building and batch operations for
 * LigneBonLivraison rows by forwarding each call to the DAO that FactoryDAO returns for the stored
 * Android Context. No DAO is cached, so every method asks the FactoryDAO singleton for it again,
 * and the Context is the only state these calls share. Only findById and getAll turn failures into
 * ServiceException. Every other method lets whatever the DAO throws reach the caller unchanged.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonLivraison;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.ILigneBonLivraisonServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.ext.impl.BonLivraisonService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.PrestationService;

import java.util.ArrayList;
import java.util.List;

public class LigneBonLivraisonServiceBase implements ILigneBonLivraisonServiceBase {
	
	
	/**
	 * The constructor does not assign this field. It stays null until a caller uses
	 * setBonLivraisonService.
	 */
	private BonLivraisonService bonLivraisonService;
	private PrestationService prestationService;

	public BonLivraisonService getBonLivraisonService() {
		return bonLivraisonService;
	}

	public void setBonLivraisonService(BonLivraisonService bonLivraisonService) {
		this.bonLivraisonService = bonLivraisonService;
	}

	public PrestationService getPrestationService() {
		return prestationService;
	}

	public void setPrestationService(PrestationService prestationService) {
		this.prestationService = prestationService;
	}
	
	

	 Context context;

	/**
	 * The constructor only stores the Context and fetches no DAO. The first persistence call is
	 * therefore the first place the Context is used.
	 */
	public LigneBonLivraisonServiceBase(Context context) {
		super();
		this.context = context;
	}

	@Override
	 public int save(LigneBonLivraison ligneBonLivraison) throws ServiceException {
		    // Returns the DAO's int result unchanged. Failures are not wrapped here, unlike in
		    // findById.
		    return FactoryDAO.getInstance().getLigneBonLivraisonDaoBase(context).save(ligneBonLivraison);
		  }

	@Override
	 public int update(LigneBonLivraison ligneBonLivraison) throws ServiceException {
		    return FactoryDAO.getInstance().getLigneBonLivraisonDaoBase(context).update(ligneBonLivraison);
		  }

	@Override
	 public int delete(int ID) throws ServiceException {
		    return FactoryDAO.getInstance().getLigneBonLivraisonDaoBase(context).delete(ID);
		  }

	 @Override
	 public LigneBonLivraison findById(Integer idligneBonLivraison) throws ServiceException {
		    try {
		      // Only unchecked exceptions are caught. They are rethrown as ServiceException
		      // carrying the cause's toString text, but the exception object itself is not passed
		      // along. A null id is handed to the DAO as is.
		      return FactoryDAO.getInstance().getLigneBonLivraisonDaoBase(context).findById(idligneBonLivraison);
		    }
		    catch (RuntimeException re) {
		      throw new ServiceException("error lors de la recherche de l'objet LigneBonLivraison : " + re.toString());
		    }
		  }
	  @Override
	  public List<LigneBonLivraison> getAll() throws ServiceException {
		    List<LigneBonLivraison> ligneBonLivraisons = new ArrayList<LigneBonLivraison>();
		    try {
		      // This method catches Exception, which is wider than findById's RuntimeException.
		      // Checked DAO failures therefore also arrive as ServiceException.
		      return FactoryDAO.getInstance().getLigneBonLivraisonDaoBase(context).getAll();
		    }
		    catch (Exception re) {
		      throw new ServiceException("error lors de la recherche de l'objet LigneBonLivraison : " + re.toString());
		    }
		  }
	    @Override
	    public LigneBonLivraison maxOfFieldItem(String columnName) throws Exception {
	        return FactoryDAO.getInstance().getLigneBonLivraisonDaoBase(context).maxOfFieldItem(columnName);
	    }

	    @Override
	    public LigneBonLivraison minOfFieldItem(String columnName) throws Exception {
	        return FactoryDAO.getInstance().getLigneBonLivraisonDaoBase(context).minOfFieldItem(columnName);
	    }

	    @Override
	    public QueryBuilder<LigneBonLivraison, Integer> getQueryBuilder() {
	        // Returns an ORMLite QueryBuilder with Integer ids, for queries the fixed methods
	        // cannot express.
	        return FactoryDAO.getInstance().getLigneBonLivraisonDaoBase(context).getQueryBuilder();
	    }
	    @Override
	    public void createWithTransaction(List<LigneBonLivraison> listLigneBonLivraison) {
	    	// Hands the whole list to the DAO in one call. The batch methods declare no checked
	    	// exception, so only unchecked failures escape.
	    	FactoryDAO.getInstance().getLigneBonLivraisonDaoBase(context).createWithTransaction(listLigneBonLivraison);
	    }
	    @Override
	    public void updateWithTransaction(List<LigneBonLivraison> listLigneBonLivraison) {
	    	FactoryDAO.getInstance().getLigneBonLivraisonDaoBase(context).updateWithTransaction(listLigneBonLivraison);
	    }

	    @Override
	    public void deleteWithTransaction(List<Integer> listLigneBonLivraisonID) {
	    	FactoryDAO.getInstance().getLigneBonLivraisonDaoBase(context).deleteWithTransaction(listLigneBonLivraisonID);
	    }
}
