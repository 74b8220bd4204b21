/*
 * Joins ILigneFactureService to what LigneFactureServiceBase provides and adds no members; the
 * constructor only passes the Android Context to the base.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.ILigneFactureService;
import com.seldedor.mobile.commerciale.business.service.impl.LigneFactureServiceBase;

public class LigneFactureService extends LigneFactureServiceBase implements ILigneFactureService {

    public LigneFactureService(Context context) {
        super(context);
    }
}
