/*
 * Reads and writes Departement rows through the DAO that FactoryDAO.getInstance() returns for the
 * stored Context, looking it up again on every call. Most methods pass arguments and results
 * straight through. findById and getAll catch failures and rethrow them as ServiceException whose
 * message carries the original exception's toString text. A DirectionService can be attached
 * through a setter, and the constructor leaves it unset. The persistence methods here do not
 * depend on it.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.Departement;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.IDepartementServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.ext.impl.DirectionService;

import java.util.ArrayList;
import java.util.List;

public class DepartementServiceBase implements IDepartementServiceBase{

    /**
     * Stays null until setDirectionService is called, since the constructor only sets the Context.
     */
    private DirectionService directionService ;

    public DirectionService getDirectionService() {
        return directionService;
    }

    public void setDirectionService(DirectionService directionService) {
        this.directionService = directionService;
    }

    /**
     * Package-visible and set only by the constructor. Each DAO lookup below passes it on.
     */
    Context context ;

    public DepartementServiceBase(Context context){

        this.context=context ;
    }

    /**
     * Returns whatever int the DAO's save reports, with no catch, so DAO exceptions pass through.
     */
    @Override
    public int save(Departement departement) throws ServiceException  {
		 return FactoryDAO.getInstance().getDepartementDaoBase(this.context).save(departement);
    }
    
    @Override
    public int update(Departement departement) throws ServiceException  {
		return FactoryDAO.getInstance().getDepartementDaoBase(this.context).update(departement);
    }
    
    /**
     * Deletes by primary key through the DAO. The int result is passed back unchanged.
     */
    @Override
    public int delete(int id) throws ServiceException  {
		return FactoryDAO.getInstance().getDepartementDaoBase(this.context).delete(id);
    }
    
    /**
     * Catches only RuntimeException. The rethrown ServiceException takes the message text, built
     * from the original's toString, and nothing else.
     */
    @Override
    public Departement findById(int id) throws ServiceException {
        try {
    		return FactoryDAO.getInstance().getDepartementDaoBase(this.context).findById(id);	
		} catch (RuntimeException re) {
			throw new ServiceException("error lors de la recherche de l'objet Departement : " +re.toString());
		}
    }
     
    /**
     * Catches any Exception, checked or runtime, so a failed read reaches the caller as
     * ServiceException. On success the DAO's list is returned directly.
     */
    @Override
    public List<Departement> getAll() throws ServiceException {
        List<Departement> entities = new ArrayList<Departement>();
        try {
    		return FactoryDAO.getInstance().getDepartementDaoBase(this.context).getAll();
		} catch (Exception re) {
			throw new ServiceException("error lors de la recherche de l'objet Departement : " +re.toString());			
		}
    }
  
    /**
     * The field name goes to the DAO unchecked. Failures are not wrapped, which is why the method
     * declares plain Exception.
     */
    @Override
    public Departement maxOfFieldItem(String field) throws Exception {
        return FactoryDAO.getInstance().getDepartementDaoBase(this.context).maxOfFieldItem(field);
    }

    @Override
    public Departement minOfFieldItem(String field) throws Exception {
        return FactoryDAO.getInstance().getDepartementDaoBase(this.context).minOfFieldItem(field);
    }

    /**
     * Returns the DAO's ORMLite QueryBuilder with Integer ids, so callers can build queries this
     * service has no method for.
     */
    @Override
    public QueryBuilder<Departement, Integer> getQueryBuilder() {
        return FactoryDAO.getInstance().getDepartementDaoBase(this.context).getQueryBuilder();
    }

    /**
     * Sends the whole list to the DAO in one call. Empty or null input is left to the DAO to
     * handle.
     */
    @Override
    public void createWithTransaction(List<Departement> items) {
		FactoryDAO.getInstance().getDepartementDaoBase(this.context).createWithTransaction(items);
    }

    @Override
    public void updateWithTransaction(List<Departement> items) {
		FactoryDAO.getInstance().getDepartementDaoBase(this.context).updateWithTransaction(items);
    }

    /**
     * Takes Integer primary keys rather than Departement objects.
     */
    @Override
    public void deleteWithTransaction(List<Integer> items) {
		FactoryDAO.getInstance().getDepartementDaoBase(this.context).deleteWithTransaction(items);
    }
    
}
