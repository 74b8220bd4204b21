/*
 * Exposes ContenuEmailServiceBase as IContenuEmailService, adding nothing but a constructor that
 * passes the Android Context to the base class.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.IContenuEmailService;
import com.seldedor.mobile.commerciale.business.service.impl.ContenuEmailServiceBase;

public class ContenuEmailService extends ContenuEmailServiceBase implements IContenuEmailService {

    public ContenuEmailService(Context context) {
        super(context);
    }
}
