/*
 * Exposes BonSortieServiceBase as IBonSortieService, adding nothing but a constructor that passes
 * the Android Context to the base class.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.IBonSortieService;
import com.seldedor.mobile.commerciale.business.service.impl.BonSortieServiceBase;

public class BonSortieService extends BonSortieServiceBase implements IBonSortieService {

    public BonSortieService(Context context) {
        super(context);
    }
}
