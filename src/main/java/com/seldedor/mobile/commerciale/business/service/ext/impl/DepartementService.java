/*
 * Exposes DepartementServiceBase as IDepartementService, adding nothing but a constructor that
 * passes the Android Context to the base class.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.IDepartementService;
import com.seldedor.mobile.commerciale.business.service.impl.DepartementServiceBase;

public class DepartementService extends DepartementServiceBase implements IDepartementService {

    public DepartementService(Context context) {
        super(context);
    }
}
