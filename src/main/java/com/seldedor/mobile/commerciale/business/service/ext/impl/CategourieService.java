/*
 * Exposes CategourieServiceBase as ICategourieService, adding nothing but a constructor that
 * passes the Android Context to the base class.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.ICategourieService;
import com.seldedor.mobile.commerciale.business.service.impl.CategourieServiceBase;

public class CategourieService extends CategourieServiceBase implements ICategourieService {

    public CategourieService(Context context) {
        super(context);
    }
}
