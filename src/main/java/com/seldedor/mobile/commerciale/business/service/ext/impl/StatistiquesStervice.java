/*
 * Joins IStatistiquesService to what StatistiquesServiceBase provides, under the class name
 * StatistiquesStervice, and adds no members; the constructor only passes the Context up.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.IStatistiquesService;
import com.seldedor.mobile.commerciale.business.service.impl.StatistiquesServiceBase;

public class StatistiquesStervice extends StatistiquesServiceBase implements IStatistiquesService {

    public StatistiquesStervice(Context context) {
        super(context);
    }
}
