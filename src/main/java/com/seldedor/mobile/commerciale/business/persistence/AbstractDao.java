package com.seldedor.mobile.commerciale.business.persistence;

import com.j256.ormlite.stmt.QueryBuilder;

import java.util.List;

/**
 * Generic data access contract. T is the entity type and ID the type of its key. Every entity DAO
 * interface below extends it.
 */
public interface AbstractDao<T, ID> {

	/**
	 * find an entity by Id
	 */
	
	public T findById(ID entityId);

	/**
	 * find all items of an entity
	 * 
	 * @param propertyName
	 *            field's name to sort order by
	 * @param isAscending
	 *            true: sort by ascendant, false: sort by descendant
	 * @return List of all items
	 */
	
	public List<T> getAll(String propertyName, boolean isAscending);

	/**
	 * find all items of an entity
	 * 
	 * @return List of all items
	 */
	
	public List<T> getAll();

	/**
	 * save an item of an entity to database
	 * 
	 * @param entity
	 *            instance to check and save to database
	 */
	
	public int save(T entity);

	/**
	 * update an item of an entity to database
	 * 
	 * @param entity
	 *            instance to check and update to database
	 */
	
	public int update(T entity);
	
	
	/**
	 * Unlike save and update, this returns no row count, so callers cannot tell whether it
	 * inserted or updated.
	 */
	public void createOrUpdate(T entity);

	/**
	 * delete an item from an entity with a given Id
	 */
	
	public int delete(ID entityId);

	
	/**
	 * Builds custom ORMLite queries for T beyond the fixed methods declared here.
	 */
	public QueryBuilder<T, ID> getQueryBuilder();
	
	
	/**
	 * Takes a whole list in one call. It returns nothing, so success is seen only through the
	 * absence of an exception.
	 */
	public void createWithTransaction(List<T> objects);

	
	public void updateWithTransaction(List<T> objects) ;

	

	/**
	 * Takes keys, not entities, unlike the create and update batch methods.
	 */
	public void deleteWithTransaction(List<ID> ids) ;

	/**
	 * Returns the whole entity rather than the field value. The field name is a plain string, so a
	 * wrong name is not checked by the compiler. Callers must handle the checked Exception.
	 */
	public T minOfFieldItem(String fildName) throws Exception;
	
	/**
	 * Same contract as minOfFieldItem, for the largest value of the field.
	 */
	public T maxOfFieldItem(String fildName) throws Exception;
}
