/*
 * Exposes DetailPFAServiceBase as IDetailPFAService, adding nothing but a constructor that passes
 * the Android Context to the base class.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.IDetailPFAService;
import com.seldedor.mobile.commerciale.business.service.impl.DetailPFAServiceBase;

public class DetailPFAService extends DetailPFAServiceBase implements IDetailPFAService {

    public DetailPFAService(Context context) {
        super(context);
    }
}
