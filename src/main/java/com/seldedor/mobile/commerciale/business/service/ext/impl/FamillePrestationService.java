/*
 * Makes FamillePrestationServiceBase usable as IFamillePrestationService, adding no behaviour of
 * its own, and its constructor forwards the Android Context to the base class.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.IFamillePrestationService;
import com.seldedor.mobile.commerciale.business.service.impl.FamillePrestationServiceBase;

public class FamillePrestationService extends FamillePrestationServiceBase implements IFamillePrestationService {

    public FamillePrestationService(Context context) {
        super(context);
    }
}
