/*
 * Acts as the service layer for TypeMouvement records: each method looks up the TypeMouvement DAO
 * through the FactoryDAO singleton, using the Context stored by the constructor, and delegates to
 * it. Because the DAO is fetched fresh on every call, the class holds no state other than that
 * Context. findById and getAll convert failures into ServiceException; the remaining methods
 * return the DAO's value or propagate its exception unchanged, and the transaction methods forward
 * whole lists for the DAO to process.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.TypeMouvement;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.ITypeMouvementServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

public class TypeMouvementServiceBase implements ITypeMouvementServiceBase {

  

	/**
	 * Context given to FactoryDAO each time a DAO is needed; it is assigned once in the
	 * constructor.
	 */
	Context	context;


	public TypeMouvementServiceBase(Context context) {

		this.context = context;
	}

	public int save(TypeMouvement object) throws ServiceException {


		return FactoryDAO.getInstance().getTypeMouvementDaoBase(context).save(object);
	}

	public int update(TypeMouvement object) throws ServiceException {


		return FactoryDAO.getInstance().getTypeMouvementDaoBase(context).update(object);
	}

	public int delete(int id) throws ServiceException {


		return FactoryDAO.getInstance().getTypeMouvementDaoBase(context).delete(id);
	}

	public TypeMouvement findById(Integer id) throws ServiceException {

		TypeMouvement typeMouvementObject = null;

		try {
			typeMouvementObject = FactoryDAO.getInstance().getTypeMouvementDaoBase(context).findById(id);
			return typeMouvementObject;
		} catch (RuntimeException re) {
			// Catches RuntimeException only, wrapping it with re.toString() so the original class
			// name and message stay visible in the ServiceException text.
			throw new ServiceException("error lors de la recherche de l'objet TypeMouvement : " + re.toString());
		}

	}

	public List<TypeMouvement> getAll() throws ServiceException {

		List<TypeMouvement> typeMouvementList = new ArrayList<TypeMouvement>();

		try {
			typeMouvementList = FactoryDAO.getInstance().getTypeMouvementDaoBase(context).getAll();
			return typeMouvementList;
		} catch (Exception re) {
			// Catches every Exception, so checked DAO failures are also reported as
			// ServiceException; the preset empty list is not returned on this path.
			throw new ServiceException("error lors de la recherche de l'objet TypeMouvement : " + re.toString());
		}

	}

	/**
	 * colName is passed unchanged to the DAO, and the method declares Exception, so callers must
	 * handle whatever the DAO's min/max query throws.
	 */
	public TypeMouvement maxOfFieldItem(String colName) throws Exception {

		return FactoryDAO.getInstance().getTypeMouvementDaoBase(context).maxOfFieldItem(colName);

	}

	public TypeMouvement minOfFieldItem(String colName) throws Exception {

		return FactoryDAO.getInstance().getTypeMouvementDaoBase(context).minOfFieldItem(colName);

	}

	public QueryBuilder<TypeMouvement, Integer> getQueryBuilder() {

		return FactoryDAO.getInstance().getTypeMouvementDaoBase(context).getQueryBuilder();

	}

	/**
	 * The list goes straight to the DAO; this method adds no wrapping or error handling of its
	 * own.
	 */
	public void createWithTransaction(final List<TypeMouvement> myObjects) {

		FactoryDAO.getInstance().getTypeMouvementDaoBase(context).createWithTransaction(myObjects);

	}

	public void updateWithTransaction(final List<TypeMouvement> objects) {

		FactoryDAO.getInstance().getTypeMouvementDaoBase(context).updateWithTransaction(objects);

	}

	public void deleteWithTransaction(final List<Integer> ids) {

		FactoryDAO.getInstance().getTypeMouvementDaoBase(context).deleteWithTransaction(ids);

	}

}
