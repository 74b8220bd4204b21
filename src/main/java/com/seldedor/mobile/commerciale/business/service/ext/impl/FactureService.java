/*
 * Exposes FactureServiceBase as IFactureService, with its one member a constructor that passes the
 * Android Context to the base.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.IFactureService;
import com.seldedor.mobile.commerciale.business.service.impl.FactureServiceBase;

public class FactureService extends FactureServiceBase implements IFactureService {

    public FactureService(Context context) {
        super(context);
    }
}
