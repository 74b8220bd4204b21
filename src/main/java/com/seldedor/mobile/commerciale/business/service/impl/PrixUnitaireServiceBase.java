package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.PrixUnitaire;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.IPrixUnitaireServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.ext.impl.PrestationService;

import java.util.ArrayList;
import java.util.List;

/**
 * Service de gestion des PrixUnitaires
 */
public class PrixUnitaireServiceBase implements IPrixUnitaireServiceBase
{

	/**
	 * Assigned only through setPrestationService, and null until then.
	 */
	private PrestationService prestationService;

	public PrestationService getPrestationService()
	{
		return prestationService;
	}

	public void setPrestationService(PrestationService prestationService)
	{
		this.prestationService = prestationService;
	}

	/**
	 * Passed to FactoryDAO on every call, so no DAO reference is kept between calls.
	 */
	Context context ;

	/**
	 * constructeur
	 * @param context
	 */
	public PrixUnitaireServiceBase(Context context){
		this.context = context;
	}

	/**
	 * Permet d'enregistrer un nouveau PrixUnitaire.
	 * @param _prixUnitaire L'object PrixUnitaire à enregistrer.
	 * @return le résultat de l'enregistrement.
	 * @throws ServiceException
	 */
	public int save(PrixUnitaire _prixUnitaire) throws ServiceException{
		// The result and any runtime failure come straight from the DAO. Only findById and getAll
		// convert errors.
		return FactoryDAO.getInstance().getPrixUnitaireDaoBase(context).save(_prixUnitaire);
	}

	/**
	 * Permet de modifier un PrixUnitaire.
	 * @param _prixUnitaire l'object PrixUnitaire à modifier.
	 * @return le résultat de la modification.
	 * @throws ServiceException
	 */
	public int update(PrixUnitaire _prixUnitaire) throws ServiceException{
		return FactoryDAO.getInstance().getPrixUnitaireDaoBase(context).update(_prixUnitaire);
	}

	/**
	 * Permet de supprimer un PrixUnitaire.
	 * @param id l'id de l'object PrixUnitaire à supprimer.
	 * @return le résultat de la suppression.
	 * @throws ServiceException
	 */
	public int delete(int id) throws ServiceException{
		return FactoryDAO.getInstance().getPrixUnitaireDaoBase(context).delete(id);
	}

	/**
	 * Permet de récuperer un PrixUnitaire par id.
	 * @param id L'id de l'object PrixUnitaire à récuperer.
	 * @return L'object PrixUnitaire si l'id existe.
	 * @throws ServiceException
	 */
	public PrixUnitaire findById(Integer id) throws ServiceException {		
		// Here id is a boxed Integer, so a null id is passed through to the DAO unchanged. A
		// RuntimeException comes back as a ServiceException holding only its text.
		try {	
			return FactoryDAO.getInstance().getPrixUnitaireDaoBase(context).findById(id);
		} catch (RuntimeException re) {
			throw new ServiceException("error lors de la recherche de l'objet PrixUnitaire : "+re.toString());
		}
	}

	/**
	 * récuperer tous les PrixUnitaire.
	 * @return la liste de tous les PrixUnitaire.
	 * @throws ServiceException 
	 */
	public List<PrixUnitaire> getAll() throws ServiceException {		
		List<PrixUnitaire> all = new ArrayList();		
		// Any Exception becomes a ServiceException. On success the empty list above is replaced,
		// and on failure it is never returned.
		try {
			all = FactoryDAO.getInstance().getPrixUnitaireDaoBase(context).getAll();
			return all;
		} catch (Exception re) {
			throw new ServiceException("error lors de la recherche de l'objet PrixUnitaire : "+re.toString());
		}
	}
	/**
	 * item is the field name used for the maximum, and minOfFieldItem below uses it the same way.
	 * Errors surface as a plain Exception.
	 */
	public PrixUnitaire maxOfFieldItem(String item) throws Exception {
		return FactoryDAO.getInstance().getPrixUnitaireDaoBase(context).maxOfFieldItem(item);
	}
	public PrixUnitaire minOfFieldItem(String item) throws Exception{
		return FactoryDAO.getInstance().getPrixUnitaireDaoBase(context).minOfFieldItem(item);
	}
	@Override
	public QueryBuilder<PrixUnitaire, Integer> getQueryBuilder(){
		return FactoryDAO.getInstance().getPrixUnitaireDaoBase(context).getQueryBuilder();
	}

    /**
     * Batch calls hand the whole list to the DAO at once. Deletion works on ids.
     */
    @Override
    public void createWithTransaction(List<PrixUnitaire> items)
    {
        FactoryDAO.getInstance().getPrixUnitaireDaoBase(context).createWithTransaction(items);
    }
    @Override
    public void updateWithTransaction(List<PrixUnitaire> items)
    {
        FactoryDAO.getInstance().getPrixUnitaireDaoBase(context).updateWithTransaction(items);
    }
    @Override
    public void deleteWithTransaction(List<Integer> items)
    {
        FactoryDAO.getInstance().getPrixUnitaireDaoBase(context).deleteWithTransaction(items);
    }
}
