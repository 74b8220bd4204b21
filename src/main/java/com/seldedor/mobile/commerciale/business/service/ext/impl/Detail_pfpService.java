/*
 * Exposes Detail_pfpServiceBase as IDetail_pfpService, adding nothing but a constructor that
 * passes the Android Context to the base class.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.IDetail_pfpService;
import com.seldedor.mobile.commerciale.business.service.impl.Detail_pfpServiceBase;

public class Detail_pfpService extends Detail_pfpServiceBase implements IDetail_pfpService {

    public Detail_pfpService(Context context) {
        super(context);
    }
}
