/*
 * Joins IStatistiquesTourneeService to what StatistiquesTourneeServiceBase provides and adds no
 * members; the constructor only passes the Android Context to the base.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.IStatistiquesTourneeService;
import com.seldedor.mobile.commerciale.business.service.impl.StatistiquesTourneeServiceBase;

public class StatistiquesTourneeService extends StatistiquesTourneeServiceBase implements IStatistiquesTourneeService {

    public StatistiquesTourneeService(Context context) {
        super(context);
    }
}
