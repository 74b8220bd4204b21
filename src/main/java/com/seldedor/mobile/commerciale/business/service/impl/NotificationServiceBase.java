/*
 * Gives callers save, update, delete, lookup, min/max and batch operations on MessageNotification
 * records by forwarding each one to the DAO returned by
 * FactoryDAO.getInstance().getNotificationDaoBase(context). The DAO is requested again on every
 * call rather than kept, so the stored Context is the only state and no call order is needed after
 * construction. No method here catches anything, so each DAO exception reaches the caller exactly
 * as thrown.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.MessageNotification;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.INotificationServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public class NotificationServiceBase implements INotificationServiceBase {
    /**
     * Passed to every DAO lookup; package-private and not final, so code in the same package could
     * replace it between calls.
     */
    Context context;

    public NotificationServiceBase(Context context) {
        this.context = context;
    }

    @Override
    public int save(MessageNotification messageNotification)
            throws ServiceException {
        // Returns the DAO's int unchanged; what that count means is decided by the DAO.
        return FactoryDAO.getInstance().getNotificationDaoBase(context)
                .save(messageNotification);
    }

    @Override
    public int update(MessageNotification messageNotification)
            throws ServiceException {
        return FactoryDAO.getInstance().getNotificationDaoBase(context)
                .update(messageNotification);
    }

    @Override
    public int delete(int id) throws ServiceException {
        return FactoryDAO.getInstance().getNotificationDaoBase(context)
                .delete(id);
    }

    @Override
    public MessageNotification findById(Integer id) throws ServiceException {
        // The Integer id goes through as given, so a null id reaches the DAO as null.
        return FactoryDAO.getInstance().getNotificationDaoBase(context)
                .findById(id);
    }

    @Override
    public List<MessageNotification> getAll() throws ServiceException {
        return FactoryDAO.getInstance().getNotificationDaoBase(context)
                .getAll();
    }

    /**
     * The field string goes to the DAO unchecked, and because the method declares Exception,
     * checked DAO failures pass through too.
     */
    @Override
    public MessageNotification maxOfFieldItem(String field) throws Exception {
        return FactoryDAO.getInstance().getNotificationDaoBase(context)
                .maxOfFieldItem(field);
    }

    @Override
    public MessageNotification minOfFieldItem(String field) throws Exception {
        return FactoryDAO.getInstance().getNotificationDaoBase(context)
                .minOfFieldItem(field);
    }

    @Override
    public QueryBuilder<MessageNotification, Integer> getQueryBuilder() {

        return FactoryDAO.getInstance().getNotificationDaoBase(context)
                .getQueryBuilder();
    }

    @Override
    public void createWithTransaction(List<MessageNotification> list) {
        // No checked exception is declared, so a failing batch can only surface as an unchecked
        // exception.
        FactoryDAO.getInstance().getNotificationDaoBase(context)
                .createWithTransaction(list);
    }

    @Override
    public void updateWithTransaction(List<MessageNotification> list) {

        FactoryDAO.getInstance().getNotificationDaoBase(context)
                .updateWithTransaction(list);
    }

    @Override
    public void deleteWithTransaction(List<Integer> list) {
        FactoryDAO.getInstance().getNotificationDaoBase(context)
                .deleteWithTransaction(list);
    }


}
