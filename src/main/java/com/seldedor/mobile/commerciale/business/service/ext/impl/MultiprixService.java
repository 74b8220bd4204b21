/*
 * Joins IMultiprixService to what MultiprixServiceBase provides and adds no members; the
 * constructor only passes the Android Context to the base.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.IMultiprixService;
import com.seldedor.mobile.commerciale.business.service.impl.MultiprixServiceBase;

public class MultiprixService extends MultiprixServiceBase implements IMultiprixService {

    public MultiprixService(Context context) {
        super(context);
    }
}
