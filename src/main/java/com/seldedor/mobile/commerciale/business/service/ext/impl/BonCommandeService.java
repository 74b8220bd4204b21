/*
 * Exposes BonCommandeServiceBase as IBonCommandeService, adding nothing but a constructor that
 * passes the Android Context to the base class.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.IBonCommandeService;
import com.seldedor.mobile.commerciale.business.service.impl.BonCommandeServiceBase;

public class BonCommandeService extends BonCommandeServiceBase implements IBonCommandeService {

    public BonCommandeService(Context context) {
        super(context);
    }
}
