/*
 * Exposes DepotServiceBase as IDepotService, and its one member is a constructor handing the
 * Context to the base.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.IDepotService;
import com.seldedor.mobile.commerciale.business.service.impl.DepotServiceBase;

public class DepotService extends DepotServiceBase implements IDepotService {

    public DepotService(Context context) {
        super(context);
    }
}
