/*
 * Makes CreanceClientsServiceBase usable as ICreanceClientsService, adding no behaviour, and its
 * constructor forwards the Android Context to the base class.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.ICreanceClientsService;
import com.seldedor.mobile.commerciale.business.service.impl.CreanceClientsServiceBase;

public class CreanceClientsService extends CreanceClientsServiceBase implements ICreanceClientsService {

    public CreanceClientsService(Context context) {
        super(context);
    }
}
