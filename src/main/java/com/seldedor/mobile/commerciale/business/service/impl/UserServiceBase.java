/*
 * Provides User persistence by delegating each call to the User DAO from the FactoryDAO singleton,
 * keyed by the Context stored at construction. It also carries a RoleService reference that is set
 * and read only through its getter and setter. Each method fetches the DAO anew, so the Context is
 * the state every call depends on. findById and getAll rethrow errors as ServiceException; the
 * other methods return the DAO's result or exception directly.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.User;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.IUserServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.ext.impl.RoleService;

import java.util.ArrayList;
import java.util.List;

public class UserServiceBase implements IUserServiceBase {

	/**
	 * Starts as null because the constructor does not set it; it holds a value only after
	 * setRoleService is called.
	 */
	private RoleService	roleService;
	
  

	/**
	 * Context passed to FactoryDAO to obtain the User DAO; assigned by the constructor.
	 */
	Context	context;
	
	public RoleService getRoleService() {
		return roleService;
	}



	public void setRoleService(RoleService roleService) {
		this.roleService = roleService;
	}


	/**
	 * Sets only the Context, so roleService remains null until it is injected.
	 */
	public UserServiceBase(Context context) {

		this.context = context;
	}

	public int save(User object) throws ServiceException {


		return FactoryDAO.getInstance().getUserDaoBase(context).save(object);
	}

	public int update(User object) throws ServiceException {


		return FactoryDAO.getInstance().getUserDaoBase(context).update(object);
	}

	public int delete(int id) throws ServiceException {


		return FactoryDAO.getInstance().getUserDaoBase(context).delete(id);
	}

	public User findById(Integer id) throws ServiceException {

		User userObject = null;

		try {
			userObject = FactoryDAO.getInstance().getUserDaoBase(context).findById(id);
			
			return userObject;
		} catch (RuntimeException re) {
			// Wraps unchecked DAO failures only, keeping the original class name and message via
			// re.toString().
			throw new ServiceException("error lors de la recherche de l'objet User : " + re.toString());
		}

	}

	public List<User> getAll() throws ServiceException {

		List<User> userList = new ArrayList<User>();

		try {
			userList = FactoryDAO.getInstance().getUserDaoBase(context).getAll();
			return userList;
		} catch (Exception re) {
			// Catches any Exception, checked or not, so every getAll failure surfaces as
			// ServiceException and the preset empty list is dropped.
			throw new ServiceException("error lors de la recherche de l'objet User : " + re.toString());
		}

	}

	public User maxOfFieldItem(String colName) throws Exception {

		return FactoryDAO.getInstance().getUserDaoBase(context).maxOfFieldItem(colName);

	}

	public User minOfFieldItem(String colName) throws Exception {

		return FactoryDAO.getInstance().getUserDaoBase(context).minOfFieldItem(colName);

	}

	public QueryBuilder<User, Integer> getQueryBuilder() {

		return FactoryDAO.getInstance().getUserDaoBase(context).getQueryBuilder();

	}

	public void createWithTransaction(final List<User> myObjects) {

		FactoryDAO.getInstance().getUserDaoBase(context).createWithTransaction(myObjects);

	}

	public void updateWithTransaction(final List<User> objects) {

		FactoryDAO.getInstance().getUserDaoBase(context).updateWithTransaction(objects);

	}

	public void deleteWithTransaction(final List<Integer> ids) {

		FactoryDAO.getInstance().getUserDaoBase(context).deleteWithTransaction(ids);

	}

}
