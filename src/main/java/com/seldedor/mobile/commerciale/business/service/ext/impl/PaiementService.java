/*
 * Joins IPaiementService to what PaiementServiceBase provides and adds no members; the constructor
 * only passes the Android Context to the base.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.IPaiementService;
import com.seldedor.mobile.commerciale.business.service.impl.PaiementServiceBase;

public class PaiementService extends PaiementServiceBase implements IPaiementService {

    public PaiementService(Context context) {
        super(context);
    }
}
