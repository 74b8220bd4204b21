/*
 * Exposes BonLivraisonServiceBase as IBonLivraisonService, adding nothing but a constructor that
 * passes the Android Context to the base class.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.IBonLivraisonService;
import com.seldedor.mobile.commerciale.business.service.impl.BonLivraisonServiceBase;

public class BonLivraisonService extends BonLivraisonServiceBase implements IBonLivraisonService {

    public BonLivraisonService(Context context) {
        super(context);
    }
}
