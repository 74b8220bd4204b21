/*
 * Joins ISynchronisationIOService to what SynchronisationIOServiceBase provides and adds no
 * members; the constructor only passes the Android Context to the base.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.ISynchronisationIOService;
import com.seldedor.mobile.commerciale.business.service.impl.SynchronisationIOServiceBase;

public class SynchronisationIOService extends SynchronisationIOServiceBase implements ISynchronisationIOService {

    public SynchronisationIOService(Context context) {
        super(context);
    }
}
