package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.RoleFonctionnalite;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.IRoleFonctionnaliteServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.ext.impl.FonctionnaliteService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.RoleService;

import java.util.ArrayList;
import java.util.List;

/**
 * Service de gestion des RoleFonctionnaliteS
 */
public class RoleFonctionnaliteServiceBase implements IRoleFonctionnaliteServiceBase
{

	/**
	 * Assigned only through setRoleService, and null until then. The same holds for
	 * fonctionnaliteService below.
	 */
	private RoleService roleService;

	public RoleService getRoleService()
	{
		return roleService;
	}

	public void setRoleService(RoleService roleService)
	{
		this.roleService = roleService;
	}

	public FonctionnaliteService getFonctionnaliteService()
	{
		return fonctionnaliteService;
	}

	public void setFonctionnaliteService(FonctionnaliteService fonctionnaliteService)
	{
		this.fonctionnaliteService = fonctionnaliteService;
	}

	private FonctionnaliteService fonctionnaliteService;
	/**
	 * This context is handed to FactoryDAO on every call. The DAO is looked up each time, not
	 * cached here.
	 */
	Context context ;

	/**
	 * constructeur
	 * @param context
	 */
	public RoleFonctionnaliteServiceBase(Context context){
		this.context = context;
	}

	/**
	 * Permet d'enregistrer un nouveau RoleFonctionnalite.
	 * @param _roleFonctionnalite L'object RoleFonctionnalite à enregistrer.
	 * @return le résultat de l'enregistrement.
	 * @throws ServiceException
	 */
	public int save(RoleFonctionnalite _roleFonctionnalite) throws ServiceException{
		// Returns the DAO result unchanged. A runtime failure is not converted here, unlike in
		// findById and getAll.
		return FactoryDAO.getInstance().getRoleFonctionnaliteDaoBase(context).save(_roleFonctionnalite);
	}

	/**
	 * Permet de modifier un RoleFonctionnalite.
	 * @param _roleFonctionnalite l'object RoleFonctionnalite à modifier.
	 * @return le résultat de la modification.
	 * @throws ServiceException
	 */
	public int update(RoleFonctionnalite _roleFonctionnalite) throws ServiceException{
		return FactoryDAO.getInstance().getRoleFonctionnaliteDaoBase(context).update(_roleFonctionnalite);
	}

	/**
	 * Permet de supprimer un RoleFonctionnalite.
	 * @param id l'id de l'object RoleFonctionnalite à supprimer.
	 * @return le résultat de la suppression.
	 * @throws ServiceException
	 */
	public int delete(int id) throws ServiceException{
		return FactoryDAO.getInstance().getRoleFonctionnaliteDaoBase(context).delete(id);
	}

	/**
	 * Permet de récuperer un RoleFonctionnalite par id.
	 * @param id L'id de l'object RoleFonctionnalite à récuperer.
	 * @return L'object RoleFonctionnalite si l'id existe.
	 * @throws ServiceException
	 */
	public RoleFonctionnalite findById(int id) throws ServiceException {		
		// Only RuntimeException is converted. The ServiceException keeps just re.toString(), not
		// the exception object.
		try {	
			return FactoryDAO.getInstance().getRoleFonctionnaliteDaoBase(context).findById(id);
		} catch (RuntimeException re) {
			throw new ServiceException("error lors de la recherche de l'objet RoleFonctionnalite : "+re.toString());
		}
	}

	/**
	 * récuperer tous les RoleFonctionnalite.
	 * @return la liste de tous les RoleFonctionnalite.
	 * @throws ServiceException 
	 */
	public List<RoleFonctionnalite> getAll() throws ServiceException {		
		List<RoleFonctionnalite> all = new ArrayList();		
		try {
			// Any Exception becomes a ServiceException. The caller gets the DAO's list or an
			// exception, never the empty list created above.
			all = FactoryDAO.getInstance().getRoleFonctionnaliteDaoBase(context).getAll();
			return all;
		} catch (Exception re) {
			throw new ServiceException("error lors de la recherche de l'objet RoleFonctionnalite : "+re.toString());
		}
	}
	/**
	 * item names the field whose maximum is looked up. It is sent to the DAO as given, and
	 * failures come back as a plain Exception.
	 */
	public RoleFonctionnalite maxOfFieldItem(String item) throws Exception {
		return FactoryDAO.getInstance().getRoleFonctionnaliteDaoBase(context).maxOfFieldItem(item);
	}
	public RoleFonctionnalite minOfFieldItem(String item) throws Exception{
		return FactoryDAO.getInstance().getRoleFonctionnaliteDaoBase(context).minOfFieldItem(item);
	}
	/**
	 * Gives callers direct access to build queries on RoleFonctionnalite rows.
	 */
	@Override
	public QueryBuilder<RoleFonctionnalite, Integer> getQueryBuilder(){
		return FactoryDAO.getInstance().getRoleFonctionnaliteDaoBase(context).getQueryBuilder();
	}

    /**
     * Batch methods pass the whole list to the DAO in one call. deleteWithTransaction takes ids
     * rather than objects.
     */
    @Override
    public void createWithTransaction(List<RoleFonctionnalite> items)
    {
        FactoryDAO.getInstance().getRoleFonctionnaliteDaoBase(context).createWithTransaction(items);
    }
    @Override
    public void updateWithTransaction(List<RoleFonctionnalite> items)
    {
        FactoryDAO.getInstance().getRoleFonctionnaliteDaoBase(context).updateWithTransaction(items);
    }
    @Override
    public void deleteWithTransaction(List<Integer> items)
    {
        FactoryDAO.getInstance().getRoleFonctionnaliteDaoBase(context).deleteWithTransaction(items);
    }
}
