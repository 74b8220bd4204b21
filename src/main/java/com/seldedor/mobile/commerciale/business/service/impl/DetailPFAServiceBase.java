/*
 * Gives callers save, update, delete, lookup, min/max and batch access to DetailPFA records. Each
 * method fetches the DetailPFA DAO from FactoryDAO.getInstance() with the Context given to the
 * constructor and forwards its arguments. findById and getAll catch failures and rethrow them as
 * ServiceException whose message holds the original exception's toString text. Every other method
 * lets DAO exceptions through unchanged. A LigneFactureAvoirService and a TvaService can be
 * attached through setters. The constructor leaves both unset, and the persistence methods do not
 * depend on them.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.DetailPFA;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.IDetailPFAServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.ext.impl.LigneFactureAvoirService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.TvaService;

import java.util.ArrayList;
import java.util.List;

public class DetailPFAServiceBase implements IDetailPFAServiceBase{

    /**
     * Stays null until setLigneFactureAvoirService is called.
     */
    private LigneFactureAvoirService ligneFactureAvoirService ;

    public LigneFactureAvoirService getLigneFactureAvoirService() {
        return ligneFactureAvoirService;
    }

    public void setLigneFactureAvoirService(LigneFactureAvoirService ligneFactureAvoirService) {
        this.ligneFactureAvoirService = ligneFactureAvoirService;
    }

    /**
     * Also starts null and is only set through setTvaService.
     */
    private TvaService tvaService ;

    public TvaService getTvaService() {
        return tvaService;
    }

    public void setTvaService(TvaService tvaService) {
        this.tvaService = tvaService;
    }

    /**
     * Package-visible and set only by the constructor. Each DAO lookup below passes it along.
     */
    Context context ;

    public DetailPFAServiceBase(Context context){

        this.context=context ;
    }

    /**
     * The int result comes straight from the DAO's save. Nothing here catches the DAO's
     * exceptions.
     */
    @Override
    public int save(DetailPFA detailPFA) throws ServiceException  {
		 return FactoryDAO.getInstance().getDetailPFADaoBase(this.context).save(detailPFA);
    }
    
    @Override
    public int update(DetailPFA detailPFA) throws ServiceException  {
		return FactoryDAO.getInstance().getDetailPFADaoBase(this.context).update(detailPFA);
    }
    
    /**
     * Deletes by primary key. The DAO's int result is returned unchanged.
     */
    @Override
    public int delete(int id) throws ServiceException  {
		return FactoryDAO.getInstance().getDetailPFADaoBase(this.context).delete(id);
    }

    /**
     * Takes a boxed Integer and hands it on as is. Only RuntimeException is caught, and the
     * ServiceException thrown instead keeps just the message text built from the original's
     * toString.
     */
    @Override
    public DetailPFA findById(Integer id) throws ServiceException  {
        try {
    		return FactoryDAO.getInstance().getDetailPFADaoBase(this.context).findById(id);	
		} catch (RuntimeException re) {
			throw new ServiceException("error lors de la recherche de l'objet DetailPFA : " +re.toString());
		}
    }

    /**
     * Catches any Exception, checked or runtime, so a failed read surfaces as ServiceException. On
     * success the DAO's own list is returned.
     */
    @Override
    public List<DetailPFA> getAll() throws ServiceException {
        List<DetailPFA> entities = new ArrayList<DetailPFA>();
        try {
    		return FactoryDAO.getInstance().getDetailPFADaoBase(this.context).getAll();
		} catch (Exception re) {
			throw new ServiceException("error lors de la recherche de l'objet DetailPFA : " +re.toString());			
		}
    }
  
    /**
     * The field name is passed to the DAO unchecked. Exceptions are not wrapped here, hence the
     * broad throws Exception.
     */
    @Override
    public DetailPFA maxOfFieldItem(String field) throws Exception {
        return FactoryDAO.getInstance().getDetailPFADaoBase(this.context).maxOfFieldItem(field);
    }

    @Override
    public DetailPFA minOfFieldItem(String field) throws Exception {
        return FactoryDAO.getInstance().getDetailPFADaoBase(this.context).minOfFieldItem(field);
    }

    /**
     * Returns the DAO's ORMLite builder, keyed by Integer ids, so callers can write queries not
     * covered here.
     */
    @Override
    public QueryBuilder<DetailPFA, Integer> getQueryBuilder() {
        return FactoryDAO.getInstance().getDetailPFADaoBase(this.context).getQueryBuilder();
    }

    /**
     * The whole list goes to the DAO in a single call. Empty or null input is left to the DAO.
     */
    @Override
    public void createWithTransaction(List<DetailPFA> items) {
		FactoryDAO.getInstance().getDetailPFADaoBase(this.context).createWithTransaction(items);
    }

    @Override
    public void updateWithTransaction(List<DetailPFA> items) {
		FactoryDAO.getInstance().getDetailPFADaoBase(this.context).updateWithTransaction(items);
    }

    /**
     * Takes primary-key values rather than DetailPFA objects, unlike the create and update batch
     * methods.
     */
    @Override
    public void deleteWithTransaction(List<Integer> items) {
		FactoryDAO.getInstance().getDetailPFADaoBase(this.context).deleteWithTransaction(items);
    }
    
}
