/*
 * Joins ILigneDevisService to what LigneDevisServiceBase provides and adds no members; the
 * constructor only passes the Android Context to the base.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.ILigneDevisService;
import com.seldedor.mobile.commerciale.business.service.impl.LigneDevisServiceBase;

public class LigneDevisService extends LigneDevisServiceBase implements ILigneDevisService {

    public LigneDevisService(Context context) {
        super(context);
    }
}
