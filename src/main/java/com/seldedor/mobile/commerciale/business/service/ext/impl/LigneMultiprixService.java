/*
 * Joins ILigneMultiprixService to what LigneMultiprixServiceBase provides and adds no members; the
 * constructor only passes the Android Context to the base.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.ILigneMultiprixService;
import com.seldedor.mobile.commerciale.business.service.impl.LigneMultiprixServiceBase;

public class LigneMultiprixService extends LigneMultiprixServiceBase implements ILigneMultiprixService {

    public LigneMultiprixService(Context context) {
        super(context);
    }
}
