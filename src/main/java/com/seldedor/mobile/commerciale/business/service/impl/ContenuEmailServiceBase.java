/*
 * Stores, changes, removes and looks up ContenuEmail records by forwarding every call to the DAO
 * that FactoryDAO.getInstance() hands back for the stored Context. No method adds logic of its
 * own. Return values, nulls and exceptions all come straight from that DAO. The only state is the
 * Context given to the constructor, and every method reads it.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.ContenuEmail;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.IContenuEmailServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public class ContenuEmailServiceBase implements IContenuEmailServiceBase{

    /**
     * Package-visible and set only by the constructor. Each DAO lookup below passes it along, so
     * it must be a usable Context before any method runs.
     */
    Context context ;

    public ContenuEmailServiceBase(Context context){

        this.context=context ;
    }

    /**
     * The int returned is whatever the DAO's save reports; this layer does not inspect it.
     */
    @Override
    public int save(ContenuEmail contenuEmail) throws ServiceException  {
		 return FactoryDAO.getInstance().getContenuEmailDaoBase(this.context).save(contenuEmail);
    }
    
    @Override
    public int update(ContenuEmail contenuEmail) throws ServiceException  {
		return FactoryDAO.getInstance().getContenuEmailDaoBase(this.context).update(contenuEmail);
    }
    
    @Override
    public int delete(int id) throws ServiceException  {
		return FactoryDAO.getInstance().getContenuEmailDaoBase(this.context).delete(id);
    }

    /**
     * Takes a boxed Integer, as several services in this package do, and hands it to the DAO
     * unchanged, with no catch around the call.
     */
    @Override
    public ContenuEmail findById(Integer id) throws ServiceException  {
        return FactoryDAO.getInstance().getContenuEmailDaoBase(this.context).findById(id);
    }

    @Override
    public List<ContenuEmail> getAll() throws ServiceException {
        return FactoryDAO.getInstance().getContenuEmailDaoBase(this.context).getAll();
    }
  
    /**
     * The field argument is passed to the DAO as given, without checking. The method declares
     * plain Exception, so callers must be ready for more than ServiceException.
     */
    @Override
    public ContenuEmail maxOfFieldItem(String field) throws Exception {
        return FactoryDAO.getInstance().getContenuEmailDaoBase(this.context).maxOfFieldItem(field);
    }

    @Override
    public ContenuEmail minOfFieldItem(String field) throws Exception {
        return FactoryDAO.getInstance().getContenuEmailDaoBase(this.context).minOfFieldItem(field);
    }

    /**
     * Exposes the ORMLite QueryBuilder keyed by Integer ids, so callers can build queries this
     * service has no method for.
     */
    @Override
    public QueryBuilder<ContenuEmail, Integer> getQueryBuilder() {
        return FactoryDAO.getInstance().getContenuEmailDaoBase(this.context).getQueryBuilder();
    }

    /**
     * The whole list goes to the DAO in one call. Any handling of an empty or null list is left to
     * the DAO.
     */
    @Override
    public void createWithTransaction(List<ContenuEmail> items) {
		FactoryDAO.getInstance().getContenuEmailDaoBase(this.context).createWithTransaction(items);
    }

    @Override
    public void updateWithTransaction(List<ContenuEmail> items) {
		FactoryDAO.getInstance().getContenuEmailDaoBase(this.context).updateWithTransaction(items);
    }

    /**
     * Takes primary-key values rather than entities. Like the other two batch methods it declares
     * no checked exception.
     */
    @Override
    public void deleteWithTransaction(List<Integer> items) {
		FactoryDAO.getInstance().getContenuEmailDaoBase(this.context).deleteWithTransaction(items);
    }
    
}
