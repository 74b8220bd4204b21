/*
 * Offers TypeTierServiceBase under this name without implementing any ext interface; the
 * constructor only passes the Context up.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.impl.TypeTierServiceBase;

public class TypeTierService extends TypeTierServiceBase {

    public TypeTierService(Context context) {
        super(context);
    }
}
