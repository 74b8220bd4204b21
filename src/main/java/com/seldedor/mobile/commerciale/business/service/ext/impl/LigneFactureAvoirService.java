/*
 * Joins ILigneFactureAvoirService to what LigneFactureAvoirServiceBase provides and adds no
 * members; the constructor only passes the Android Context to the base.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.ILigneFactureAvoirService;
import com.seldedor.mobile.commerciale.business.service.impl.LigneFactureAvoirServiceBase;

public class LigneFactureAvoirService extends LigneFactureAvoirServiceBase implements ILigneFactureAvoirService {

    public LigneFactureAvoirService(Context context) {
        super(context);
    }
}
