/*
 * Exposes ChargementServiceBase as IChargementService, adding nothing but a constructor that
 * passes the Android Context to the base class.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.IChargementService;
import com.seldedor.mobile.commerciale.business.service.impl.ChargementServiceBase;

public class ChargementService extends ChargementServiceBase implements IChargementService {

    public ChargementService(Context context) {
        super(context);
    }
}
