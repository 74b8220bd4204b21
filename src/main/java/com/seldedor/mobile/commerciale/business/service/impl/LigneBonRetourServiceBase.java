/*
 * Routes storage operations for LigneBonRetour rows to the DAO obtained from the FactoryDAO
 * singleton with the saved Context. The DAO is fetched anew in each method, so the only state the
 * methods share is that Context. findById wraps unchecked exceptions and getAll wraps all
 * exceptions into ServiceException. The remaining calls pass DAO results and failures through
 * untouched. BonRetourService and CauseRetourService are separate injected properties exposed
 * through getters and setters.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonRetour;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.ILigneBonRetourServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.ext.impl.BonRetourService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.CauseRetourService;

import java.util.ArrayList;
import java.util.List;

public class LigneBonRetourServiceBase implements ILigneBonRetourServiceBase {
	

	private BonRetourService bonRetourService;
	/**
	 * Stays null until setCauseRetourService is called, because the constructor leaves it unset.
	 */
	private CauseRetourService causeRetourService ;

	public BonRetourService getBonRetourService() {
		return bonRetourService;
	}

	public void setBonRetourService(BonRetourService bonRetourService) {
		this.bonRetourService = bonRetourService;
	}

	public CauseRetourService getCauseRetourService() {
		return causeRetourService;
	}

	public void setCauseRetourService(CauseRetourService causeRetourService) {
		this.causeRetourService = causeRetourService;
	}

	 Context context;

	/**
	 * Stores the Context that every later FactoryDAO lookup depends on. No DAO access happens
	 * here.
	 */
	public LigneBonRetourServiceBase(Context context) {
		super();
		this.context = context;
	}

	@Override
	 public int save(LigneBonRetour ligneBonRetour) throws ServiceException {
		    // Returns whatever int the DAO reports. Exceptions are not translated.
		    return FactoryDAO.getInstance().getLigneBonRetourDaoBase(context).save(ligneBonRetour);
		  }

	@Override
	 public int update(LigneBonRetour ligneBonRetour) throws ServiceException {
		    return FactoryDAO.getInstance().getLigneBonRetourDaoBase(context).update(ligneBonRetour);
		  }

	@Override
	 public int delete(int ID) throws ServiceException {
		    return FactoryDAO.getInstance().getLigneBonRetourDaoBase(context).delete(ID);
		  }

	 @Override
	 public LigneBonRetour findById(Integer idligneBonRetour) throws ServiceException {
		    try {
		      // Only unchecked exceptions are converted. The new ServiceException keeps just the
		      // cause's toString, and a null id is forwarded unchanged.
		      return FactoryDAO.getInstance().getLigneBonRetourDaoBase(context).findById(idligneBonRetour);
		    }
		    catch (RuntimeException re) {
		      throw new ServiceException("error lors de la recherche de l'objet LigneBonRetour : " + re.toString());
		    }
		  }
	  @Override
	  public List<LigneBonRetour> getAll() throws ServiceException {
		    List<LigneBonRetour> ligneBonRetours = new ArrayList<LigneBonRetour>();
		    try {
		      // Catching Exception means checked DAO errors are converted too, not only runtime
		      // ones.
		      return FactoryDAO.getInstance().getLigneBonRetourDaoBase(context).getAll();
		    }
		    catch (Exception re) {
		      throw new ServiceException("error lors de la recherche de l'objet LigneBonRetour : " + re.toString());
		    }
		  }
	    @Override
	    public LigneBonRetour maxOfFieldItem(String columnName) throws Exception {
	        return FactoryDAO.getInstance().getLigneBonRetourDaoBase(context).maxOfFieldItem(columnName);
	    }

	    @Override
	    public LigneBonRetour minOfFieldItem(String columnName) throws Exception {
	        return FactoryDAO.getInstance().getLigneBonRetourDaoBase(context).minOfFieldItem(columnName);
	    }

	    @Override
	    public QueryBuilder<LigneBonRetour, Integer> getQueryBuilder() {
	        // Exposes ORMLite's QueryBuilder, keyed by Integer ids, so callers can build queries
	        // beyond the methods here.
	        return FactoryDAO.getInstance().getLigneBonRetourDaoBase(context).getQueryBuilder();
	    }
	    @Override
	    public void createWithTransaction(List<LigneBonRetour> listLigneBonRetour) {
	    	// The list is passed whole to the DAO. The batch methods declare no checked
	    	// exceptions.
	    	FactoryDAO.getInstance().getLigneBonRetourDaoBase(context).createWithTransaction(listLigneBonRetour);
	    }
	    @Override
	    public void updateWithTransaction(List<LigneBonRetour> listLigneBonRetour) {
	    	FactoryDAO.getInstance().getLigneBonRetourDaoBase(context).updateWithTransaction(listLigneBonRetour);
	    }

	    @Override
	    public void deleteWithTransaction(List<Integer> listLigneBonRetourID) {
	    	FactoryDAO.getInstance().getLigneBonRetourDaoBase(context).deleteWithTransaction(listLigneBonRetourID);
	    }
}
