/*
 * Declares the persistence contract for MessageNotification records: delete, save, update and
 * lookup of one record with ServiceException on failure, batch forms over lists, field min and max
 * lookups and an ORMLite query builder.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.MessageNotification;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

/**
 * The interface name differs from the entity type; every method here works on MessageNotification
 * values or their ids.
 */
public interface INotificationServiceBase {
	public int delete(int idMessageNotification) throws ServiceException;

	public void deleteWithTransaction(List<Integer> idsMessageNotification)	;

	public List<MessageNotification> getAll() throws ServiceException	;

	public int save(MessageNotification messageNotification) throws ServiceException;
	
	public void createWithTransaction(final List<MessageNotification> messageNotifications)	;

	public int update(MessageNotification messageNotification)throws ServiceException;

	public void updateWithTransaction(List<MessageNotification> messageNotifications)	;

	/**
	 * The builder's Integer type argument is the id type of MessageNotification, matching
	 * findById's Integer key.
	 */
	public QueryBuilder<MessageNotification,Integer> getQueryBuilder();

	public MessageNotification findById(Integer idMessageNotification)throws ServiceException;

	public MessageNotification minOfFieldItem(String field) throws Exception;	

	public MessageNotification maxOfFieldItem(String field) throws Exception;
}
