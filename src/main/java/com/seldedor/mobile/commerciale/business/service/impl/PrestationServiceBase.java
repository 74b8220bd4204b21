package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.Prestation;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.IPrestationServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.ext.impl.FamillePrestationService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.TvaService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.UnitesMesureService;

import java.util.ArrayList;
import java.util.List;

/**
 * Service de gestion des Prestations
 */
public class PrestationServiceBase implements IPrestationServiceBase
{

	/**
	 * The three collaborator services in this class (this one, tvaService and unitesMesureService)
	 * are assigned only through their setters. They stay null until those setters are called.
	 */
	private FamillePrestationService famillePrestationService;

	public FamillePrestationService getFamillePrestationService()
	{
		return famillePrestationService;
	}

	public void setFamillePrestationService(FamillePrestationService famillePrestationService)
	{
		this.famillePrestationService = famillePrestationService;
	}

	public TvaService getTvaService()
	{
		return tvaService;
	}

	public void setTvaService(TvaService tvaService)
	{
		this.tvaService = tvaService;
	}

	public UnitesMesureService getUnitesMesureService()
	{
		return unitesMesureService;
	}

	public void setUnitesMesureService(UnitesMesureService unitesMesureService)
	{
		this.unitesMesureService = unitesMesureService;
	}

	private TvaService tvaService;
	private UnitesMesureService unitesMesureService;
	/**
	 * This context is handed to FactoryDAO on every call. The DAO is looked up afresh each time,
	 * not kept in a field.
	 */
	Context context ;

	/**
	 * constructeur
	 * @param context
	 */
	public PrestationServiceBase(Context context){
		this.context = context;
	}

	/**
	 * Permet d'enregistrer un nouveau Prestation.
	 * @param _prestation L'object Prestation à enregistrer.
	 * @return le résultat de l'enregistrement.
	 * @throws ServiceException
	 */
	public int save(Prestation _prestation) throws ServiceException{
		// Returns the DAO result unchanged. A runtime failure here reaches the caller as it is,
		// unlike in findById and getAll.
		return FactoryDAO.getInstance().getPrestationDaoBase(context).save(_prestation);
	}

	/**
	 * Permet de modifier un Prestation.
	 * @param _prestation l'object Prestation à modifier.
	 * @return le résultat de la modification.
	 * @throws ServiceException
	 */
	public int update(Prestation _prestation) throws ServiceException{
		return FactoryDAO.getInstance().getPrestationDaoBase(context).update(_prestation);
	}

	/**
	 * Permet de supprimer un Prestation.
	 * @param id l'id de l'object Prestation à supprimer.
	 * @return le résultat de la suppression.
	 * @throws ServiceException
	 */
	public int delete(int id) throws ServiceException{
		return FactoryDAO.getInstance().getPrestationDaoBase(context).delete(id);
	}

	/**
	 * Permet de récuperer un Prestation par id.
	 * @param id L'id de l'object Prestation à récuperer.
	 * @return L'object Prestation si l'id existe.
	 * @throws ServiceException
	 */
	public Prestation findById(int id) throws ServiceException {		
		// Only RuntimeException is converted. The ServiceException carries just re.toString(), not
		// the exception object itself.
		try {	
			return FactoryDAO.getInstance().getPrestationDaoBase(context).findById(id);
		} catch (RuntimeException re) {
			throw new ServiceException("error lors de la recherche de l'objet Prestation : "+re.toString());
		}
	}

	/**
	 * récuperer tous les Prestation.
	 * @return la liste de tous les Prestation.
	 * @throws ServiceException 
	 */
	public List<Prestation> getAll() throws ServiceException {		
		List<Prestation> all = new ArrayList();		
		// Any Exception, checked or not, becomes a ServiceException. The caller gets either the
		// DAO's list or an exception, never the empty list created above.
		try {
			all = FactoryDAO.getInstance().getPrestationDaoBase(context).getAll();
			return all;
		} catch (Exception re) {
			throw new ServiceException("error lors de la recherche de l'objet Prestation : "+re.toString());
		}
	}
	/**
	 * item names the field whose maximum is looked up. It goes to the DAO as given, and failures
	 * come back as a plain Exception.
	 */
	public Prestation maxOfFieldItem(String item) throws Exception {
		return FactoryDAO.getInstance().getPrestationDaoBase(context).maxOfFieldItem(item);
	}
	public Prestation minOfFieldItem(String item) throws Exception{
		return FactoryDAO.getInstance().getPrestationDaoBase(context).minOfFieldItem(item);
	}
	@Override
	public QueryBuilder<Prestation, Integer> getQueryBuilder(){
		return FactoryDAO.getInstance().getPrestationDaoBase(context).getQueryBuilder();
	}

    /**
     * Each batch method passes the whole list to the DAO in one call. deleteWithTransaction takes
     * ids rather than objects.
     */
    @Override
    public void createWithTransaction(List<Prestation> items)
    {
        FactoryDAO.getInstance().getPrestationDaoBase(context).createWithTransaction(items);
    }
    @Override
    public void updateWithTransaction(List<Prestation> items)
    {
        FactoryDAO.getInstance().getPrestationDaoBase(context).updateWithTransaction(items);
    }
    @Override
    public void deleteWithTransaction(List<Integer> items)
    {
        FactoryDAO.getInstance().getPrestationDaoBase(context).deleteWithTransaction(items);
    }

@Override
    public int getCount(String query){
      return FactoryDAO.getInstance().getPrestationDaoBase(context).getCount(query);

   }
}
