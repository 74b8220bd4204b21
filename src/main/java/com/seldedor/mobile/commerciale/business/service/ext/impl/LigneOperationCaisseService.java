/*
 * Joins ILigneOperationCaisseService to what LigneOperationCaisseServiceBase provides and adds no
 * members; the constructor only passes the Android Context to the base.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.ILigneOperationCaisseService;
import com.seldedor.mobile.commerciale.business.service.impl.LigneOperationCaisseServiceBase;

public class LigneOperationCaisseService extends LigneOperationCaisseServiceBase implements ILigneOperationCaisseService {

    public LigneOperationCaisseService(Context context) {
        super(context);
    }
}
