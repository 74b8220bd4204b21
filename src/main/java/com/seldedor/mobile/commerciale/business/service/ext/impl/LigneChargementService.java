/*
 * Joins ILigneChargementService to what LigneChargementServiceBase provides and adds no members;
 * the constructor only passes the Android Context to the base.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.ILigneChargementService;
import com.seldedor.mobile.commerciale.business.service.impl.LigneChargementServiceBase;

public class LigneChargementService extends LigneChargementServiceBase implements ILigneChargementService {

    public LigneChargementService(Context context) {
        super(context);
    }
}
