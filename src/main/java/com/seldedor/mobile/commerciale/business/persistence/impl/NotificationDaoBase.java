/*
 * Serves INotificationDaoBase with an AbstractDaoImpl over MessageNotification entities and
 * Integer keys, and the constructor passes only the Context and MessageNotification.class upward.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.MessageNotification;
import com.seldedor.mobile.commerciale.business.persistence.INotificationDaoBase;

public class NotificationDaoBase extends AbstractDaoImpl<MessageNotification, Integer> implements INotificationDaoBase {

    public NotificationDaoBase(Context context) {
        super(context, MessageNotification.class);
    }
}
