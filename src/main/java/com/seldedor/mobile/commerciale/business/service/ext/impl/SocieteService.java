/*
 * Joins ISocieteService to what SocieteServiceBase provides and adds no members; the constructor
 * only passes the Android Context to the base.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.ISocieteService;
import com.seldedor.mobile.commerciale.business.service.impl.SocieteServiceBase;

public class SocieteService extends SocieteServiceBase implements ISocieteService {

    public SocieteService(Context context) {
        super(context);
    }
}
