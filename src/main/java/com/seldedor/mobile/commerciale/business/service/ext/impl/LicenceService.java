/*
 * Joins ILicenceService to what LicenceServiceBase provides and adds no members; the constructor
 * only passes the Android Context to the base.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.ILicenceService;
import com.seldedor.mobile.commerciale.business.service.impl.LicenceServiceBase;

public class LicenceService extends LicenceServiceBase implements ILicenceService {

    public LicenceService(Context context) {
        super(context);
    }
}
