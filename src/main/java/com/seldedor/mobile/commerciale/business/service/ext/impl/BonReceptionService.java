/*
 * Exposes BonReceptionServiceBase as IBonReceptionService, adding nothing but a constructor that
 * passes the Android Context to the base class.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.IBonReceptionService;
import com.seldedor.mobile.commerciale.business.service.impl.BonReceptionServiceBase;

public class BonReceptionService extends BonReceptionServiceBase implements IBonReceptionService {

    public BonReceptionService(Context context) {
        super(context);
    }
}
