/*
 * Exposes EtatTableServiceBase as IEtatTableService, adding nothing but a constructor that passes
 * the Android Context to the base class.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.IEtatTableService;
import com.seldedor.mobile.commerciale.business.service.impl.EtatTableServiceBase;

public class EtatTableService extends EtatTableServiceBase implements IEtatTableService {

    public EtatTableService(Context context) {
        super(context);
    }
}
