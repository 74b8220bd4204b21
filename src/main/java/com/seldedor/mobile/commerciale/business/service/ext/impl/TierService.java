/*
 * Joins ITierService to what TierServiceBase provides and adds no members; the constructor only
 * passes the Android Context to the base.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.ITierService;
import com.seldedor.mobile.commerciale.business.service.impl.TierServiceBase;

public class TierService extends TierServiceBase implements ITierService {

    public TierService(Context context) {
        super(context);
    }
}
