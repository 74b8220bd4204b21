/*
 * Exposes BonRetourServiceBase as IBonRetourService, adding nothing but a constructor that passes
 * the Android Context to the base class.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.IBonRetourService;
import com.seldedor.mobile.commerciale.business.service.impl.BonRetourServiceBase;

public class BonRetourService extends BonRetourServiceBase implements IBonRetourService {

    public BonRetourService(Context context) {
        super(context);
    }
}
