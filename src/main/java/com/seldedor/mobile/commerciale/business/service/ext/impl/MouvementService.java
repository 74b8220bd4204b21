/*
 * Joins IMouvementService to what MouvementServiceBase provides and adds no members; the
 * constructor only passes the Android Context to the base.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.IMouvementService;
import com.seldedor.mobile.commerciale.business.service.impl.MouvementServiceBase;

public class MouvementService extends MouvementServiceBase implements IMouvementService {

    public MouvementService(Context context) {
        super(context);
    }
}
