/*
 * Declares the service contract for Parametre records: delete, save, update and lookup by int id
 * with ServiceException on failure, batch forms over lists, field min and max lookups and an
 * ORMLite query builder.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.Parametre;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public interface IParametreServiceBase {
	public int delete(int idParametre) throws ServiceException;

	public void deleteWithTransaction(List<Integer> idsParametre)	;

	public List<Parametre> getAll()	throws ServiceException;

	public int save(Parametre parametre)throws ServiceException;
	
	public void createWithTransaction(final List<Parametre> parametres)	;

	public int update(Parametre parametre)throws ServiceException;

	public void updateWithTransaction(List<Parametre> parametres)	;

	public QueryBuilder<Parametre,Integer> getQueryBuilder();

	/**
	 * The key is a primitive int, so an Integer argument is unboxed at the call and a null one
	 * throws NullPointerException there.
	 */
	public Parametre findById(int idParametre)throws ServiceException;

	public Parametre minOfFieldItem(String field) throws Exception;	

	public Parametre maxOfFieldItem(String field) throws Exception;
	
}
