/*
 * Joins INotificationService to what NotificationServiceBase provides and adds no members; the
 * constructor only passes the Android Context to the base.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.INotificationService;
import com.seldedor.mobile.commerciale.business.service.impl.NotificationServiceBase;

public class NotificationService extends NotificationServiceBase implements INotificationService {

    public NotificationService(Context context) {
        super(context);
    }
}
