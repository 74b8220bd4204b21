/*
 * Makes EtatCommercialeServiceBase usable as IEtatCommercialeService, adding no behaviour, and its
 * constructor forwards the Android Context to the base class.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.IEtatCommercialeService;
import com.seldedor.mobile.commerciale.business.service.impl.EtatCommercialeServiceBase;

public class EtatCommercialeService extends EtatCommercialeServiceBase implements IEtatCommercialeService {

    public EtatCommercialeService(Context context) {
        super(context);
    }
}
