/*
 * Gives MessageNotification entities the AbstractDao operations with Integer ids, adding no
 * methods.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.MessageNotification;

public interface INotificationDaoBase  extends AbstractDao<MessageNotification, Integer>{

}
