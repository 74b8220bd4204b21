/*
 * Exposes ChargeServiceBase as IChargeService, with its one member a constructor that passes the
 * Android Context to the base.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.IChargeService;
import com.seldedor.mobile.commerciale.business.service.impl.ChargeServiceBase;

public class ChargeService extends ChargeServiceBase implements IChargeService {

    public ChargeService(Context context) {
        super(context);
    }
}
