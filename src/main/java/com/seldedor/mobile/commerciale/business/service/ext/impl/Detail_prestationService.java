/*
 * Makes Detail_prestationServiceBase usable as IDetail_prestationService, adding no behaviour of
 * its own, and its constructor forwards the Android Context straight to the base class.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.IDetail_prestationService;
import com.seldedor.mobile.commerciale.business.service.impl.Detail_prestationServiceBase;

public class Detail_prestationService extends Detail_prestationServiceBase implements IDetail_prestationService {

    public Detail_prestationService(Context context) {
        super(context);
    }
}
