/*
 * Exposes CauseRetourServiceBase as ICauseRetourService, adding nothing but a constructor that
 * passes the Android Context to the base class.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.ICauseRetourService;
import com.seldedor.mobile.commerciale.business.service.impl.CauseRetourServiceBase;

public class CauseRetourService extends CauseRetourServiceBase implements ICauseRetourService {

    public CauseRetourService(Context context) {
        super(context);
    }
}
