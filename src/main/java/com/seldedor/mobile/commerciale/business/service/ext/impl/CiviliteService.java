/*
 * Exposes CiviliteServiceBase as ICiviliteService, with its one member a constructor that passes
 * the Android Context to the base.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.ICiviliteService;
import com.seldedor.mobile.commerciale.business.service.impl.CiviliteServiceBase;

public class CiviliteService extends CiviliteServiceBase implements ICiviliteService {

    public CiviliteService(Context context) {
        super(context);
    }
}
