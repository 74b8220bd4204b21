/*
 * Exposes FactureAvoirServiceBase as IFactureAvoirService, adding nothing but a constructor that
 * passes the Android Context to the base class.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.IFactureAvoirService;
import com.seldedor.mobile.commerciale.business.service.impl.FactureAvoirServiceBase;

public class FactureAvoirService extends FactureAvoirServiceBase implements IFactureAvoirService {

    public FactureAvoirService(Context context) {
        super(context);
    }
}
