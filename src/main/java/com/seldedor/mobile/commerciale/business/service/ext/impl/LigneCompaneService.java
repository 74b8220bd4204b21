/*
 * Joins ILigneCompaneService to what LigneCompaneServiceBase provides and adds no members; the
 * constructor only passes the Android Context to the base.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.ILigneCompaneService;
import com.seldedor.mobile.commerciale.business.service.impl.LigneCompaneServiceBase;

public class LigneCompaneService extends LigneCompaneServiceBase implements ILigneCompaneService {

    public LigneCompaneService(Context context) {
        super(context);
    }
}
