/*
 * Joins IPrestationService to what PrestationServiceBase provides and adds no members; the
 * constructor only passes the Android Context to the base.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.IPrestationService;
import com.seldedor.mobile.commerciale.business.service.impl.PrestationServiceBase;

public class PrestationService extends PrestationServiceBase implements IPrestationService {

    public PrestationService(Context context) {
        super(context);
    }
}
