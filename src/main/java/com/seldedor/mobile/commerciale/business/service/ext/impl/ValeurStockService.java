/*
 * Joins IValeurStockService to what ValeurStockServiceBase provides and adds no members; the
 * constructor only passes the Android Context to the base.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.IValeurStockService;
import com.seldedor.mobile.commerciale.business.service.impl.ValeurStockServiceBase;

public class ValeurStockService extends ValeurStockServiceBase implements IValeurStockService {

    public ValeurStockService(Context context) {
        super(context);
    }
}
