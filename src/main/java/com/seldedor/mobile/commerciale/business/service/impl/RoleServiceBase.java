package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.Role;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.IRoleServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

/**
 * Service de gestion des Roles
 */
public class RoleServiceBase implements IRoleServiceBase
{

	/**
	 * The context given to FactoryDAO on each call to obtain the Role DAO.
	 */
	Context context ;

	/**
	 * constructeur
	 * @param context
	 */
	public RoleServiceBase(Context context){
		this.context = context;
	}

	/**
	 * Permet d'enregistrer un nouveau Role.
	 * @param _role L'object Role à enregistrer.
	 * @return le résultat de l'enregistrement.
	 * @throws ServiceException
	 */
	public int save(Role _role) throws ServiceException{
		// The DAO result is returned as is. Runtime failures here are not converted to
		// ServiceException.
		return FactoryDAO.getInstance().getRoleDaoBase(context).save(_role);
	}

	/**
	 * Permet de modifier un Role.
	 * @param _role l'object Role à modifier.
	 * @return le résultat de la modification.
	 * @throws ServiceException
	 */
	public int update(Role _role) throws ServiceException{
		return FactoryDAO.getInstance().getRoleDaoBase(context).update(_role);
	}

	/**
	 * Permet de supprimer un Role.
	 * @param id l'id de l'object Role à supprimer.
	 * @return le résultat de la suppression.
	 * @throws ServiceException
	 */
	public int delete(int id) throws ServiceException{
		return FactoryDAO.getInstance().getRoleDaoBase(context).delete(id);
	}

	/**
	 * Permet de récuperer un Role par id.
	 * @param id L'id de l'object Role à récuperer.
	 * @return L'object Role si l'id existe.
	 * @throws ServiceException
	 */
	public Role findById(int id) throws ServiceException {		
		// Only RuntimeException is caught. The resulting ServiceException carries only
		// re.toString().
		try {	
			return FactoryDAO.getInstance().getRoleDaoBase(context).findById(id);
		} catch (RuntimeException re) {
			throw new ServiceException("error lors de la recherche de l'objet Role : "+re.toString());
		}
	}

	/**
	 * récuperer tous les Role.
	 * @return la liste de tous les Role.
	 * @throws ServiceException 
	 */
	public List<Role> getAll() throws ServiceException {		
		List<Role> all = new ArrayList();		
		try {
			// Catches any Exception, so the caller receives either the DAO's list or a
			// ServiceException, never the empty list above.
			all = FactoryDAO.getInstance().getRoleDaoBase(context).getAll();
			return all;
		} catch (Exception re) {
			throw new ServiceException("error lors de la recherche de l'objet Role : "+re.toString());
		}
	}
	/**
	 * item is the field name for the maximum, and minOfFieldItem below uses it the same way.
	 * Errors surface as a plain Exception.
	 */
	public Role maxOfFieldItem(String item) throws Exception {
		return FactoryDAO.getInstance().getRoleDaoBase(context).maxOfFieldItem(item);
	}
	public Role minOfFieldItem(String item) throws Exception{
		return FactoryDAO.getInstance().getRoleDaoBase(context).minOfFieldItem(item);
	}
	@Override
	public QueryBuilder<Role, Integer> getQueryBuilder(){
		return FactoryDAO.getInstance().getRoleDaoBase(context).getQueryBuilder();
	}

    /**
     * The list is passed to the DAO in a single call. Deletion takes ids, not Role objects.
     */
    @Override
    public void createWithTransaction(List<Role> items)
    {
        FactoryDAO.getInstance().getRoleDaoBase(context).createWithTransaction(items);
    }
    @Override
    public void updateWithTransaction(List<Role> items)
    {
        FactoryDAO.getInstance().getRoleDaoBase(context).updateWithTransaction(items);
    }
    @Override
    public void deleteWithTransaction(List<Integer> items)
    {
        FactoryDAO.getInstance().getRoleDaoBase(context).deleteWithTransaction(items);
    }
}
