/*
 * Joins IModePaiementService to what ModePaiementServiceBase provides and adds no members; the
 * constructor only passes the Android Context to the base.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.IModePaiementService;
import com.seldedor.mobile.commerciale.business.service.impl.ModePaiementServiceBase;

public class ModePaiementService extends ModePaiementServiceBase implements IModePaiementService {

    public ModePaiementService(Context context) {
        super(context);
    }
}
