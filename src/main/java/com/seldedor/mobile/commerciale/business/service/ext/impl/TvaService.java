/*
 * Joins ITvaService to what TvaServiceBase provides and adds no members; the constructor only
 * passes the Android Context to the base.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.ITvaService;
import com.seldedor.mobile.commerciale.business.service.impl.TvaServiceBase;

public class TvaService extends TvaServiceBase implements ITvaService {

    public TvaService(Context context) {
        super(context);
    }
}
