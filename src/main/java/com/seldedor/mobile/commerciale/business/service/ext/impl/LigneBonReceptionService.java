/*
 * Joins ILigneBonReceptionService to what LigneBonReceptionServiceBase provides and adds no
 * members; the constructor only passes the Android Context to the base.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.ILigneBonReceptionService;
import com.seldedor.mobile.commerciale.business.service.impl.LigneBonReceptionServiceBase;

public class LigneBonReceptionService extends LigneBonReceptionServiceBase implements ILigneBonReceptionService {

    public LigneBonReceptionService(Context context) {
        super(context);
    }
}
