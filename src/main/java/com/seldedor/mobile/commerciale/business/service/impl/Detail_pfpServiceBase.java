/*
 * Reads and writes Detail_pfp records by fetching the Detail_pfp DAO from FactoryDAO.getInstance()
 * with the stored Context on each call and forwarding the arguments. findById and getAll wrap
 * failures in ServiceException carrying the original exception's toString text. The remaining
 * methods return DAO results and exceptions unchanged. A LigneDevisService and a TvaService can be
 * attached through setters. The constructor does not set them, and the persistence methods do not
 * rely on them.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.Detail_pfp;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.IDetail_pfpServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.ext.impl.LigneDevisService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.TvaService;

import java.util.ArrayList;
import java.util.List;

public class Detail_pfpServiceBase implements IDetail_pfpServiceBase{

    /**
     * Null until setLigneDevisService is called; the constructor only sets the Context.
     */
    private LigneDevisService ligneDevisService ;

    public LigneDevisService getLigneDevisService() {
        return ligneDevisService;
    }

    public void setLigneDevisService(LigneDevisService ligneDevisService) {
        this.ligneDevisService = ligneDevisService;
    }

    /**
     * Likewise null until setTvaService assigns it.
     */
    private TvaService tvaService ;

    public TvaService getTvaService() {
        return tvaService;
    }

    public void setTvaService(TvaService tvaService) {
        this.tvaService = tvaService;
    }

    /**
     * Set once in the constructor and passed to every DAO lookup in this class.
     */
    Context context ;

    public Detail_pfpServiceBase(Context context){

        this.context=context ;
    }

    /**
     * Returns the DAO's save result as is. DAO exceptions are not caught here.
     */
    @Override
    public int save(Detail_pfp detail_pfp) throws ServiceException  {
		 return FactoryDAO.getInstance().getDetail_pfpDaoBase(this.context).save(detail_pfp);
    }
    
    @Override
    public int update(Detail_pfp detail_pfp) throws ServiceException  {
		return FactoryDAO.getInstance().getDetail_pfpDaoBase(this.context).update(detail_pfp);
    }
    
    /**
     * Deletes by primary key and passes the DAO's int result back.
     */
    @Override
    public int delete(int id) throws ServiceException  {
		return FactoryDAO.getInstance().getDetail_pfpDaoBase(this.context).delete(id);
    }

    /**
     * Takes a boxed Integer and forwards it unchanged. Only RuntimeException is caught, and it is
     * turned into a ServiceException that keeps the original's toString text in its message.
     */
    @Override
    public Detail_pfp findById(Integer id) throws ServiceException  {
        try {
    		return FactoryDAO.getInstance().getDetail_pfpDaoBase(this.context).findById(id);	
		} catch (RuntimeException re) {
			throw new ServiceException("error lors de la recherche de l'objet Detail_pfp : " +re.toString());
		}
    }

    /**
     * Catches any Exception, checked or runtime, so a failed read reaches the caller as
     * ServiceException. On success the list is the DAO's own.
     */
    @Override
    public List<Detail_pfp> getAll() throws ServiceException {
        List<Detail_pfp> entities = new ArrayList<Detail_pfp>();
        try {
    		return FactoryDAO.getInstance().getDetail_pfpDaoBase(this.context).getAll();
		} catch (Exception re) {
			throw new ServiceException("error lors de la recherche de l'objet Detail_pfp : " +re.toString());			
		}
    }
  
    /**
     * The field name goes to the DAO without checks. Exceptions are not wrapped, so the method
     * declares plain Exception.
     */
    @Override
    public Detail_pfp maxOfFieldItem(String field) throws Exception {
        return FactoryDAO.getInstance().getDetail_pfpDaoBase(this.context).maxOfFieldItem(field);
    }

    @Override
    public Detail_pfp minOfFieldItem(String field) throws Exception {
        return FactoryDAO.getInstance().getDetail_pfpDaoBase(this.context).minOfFieldItem(field);
    }

    /**
     * Exposes the ORMLite QueryBuilder with Integer ids for queries this service does not offer.
     */
    @Override
    public QueryBuilder<Detail_pfp, Integer> getQueryBuilder() {
        return FactoryDAO.getInstance().getDetail_pfpDaoBase(this.context).getQueryBuilder();
    }

    /**
     * Forwards the whole list in one DAO call. No empty-list or null check is made at this layer.
     */
    @Override
    public void createWithTransaction(List<Detail_pfp> items) {
		FactoryDAO.getInstance().getDetail_pfpDaoBase(this.context).createWithTransaction(items);
    }

    @Override
    public void updateWithTransaction(List<Detail_pfp> items) {
		FactoryDAO.getInstance().getDetail_pfpDaoBase(this.context).updateWithTransaction(items);
    }

    /**
     * Takes Integer primary keys, not Detail_pfp objects.
     */
    @Override
    public void deleteWithTransaction(List<Integer> items) {
		FactoryDAO.getInstance().getDetail_pfpDaoBase(this.context).deleteWithTransaction(items);
    }
    
}
