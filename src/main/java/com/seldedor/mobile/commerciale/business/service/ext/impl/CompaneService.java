/*
 * Exposes CompaneServiceBase as ICompaneService, with its one member a constructor that passes the
 * Android Context to the base.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.ICompaneService;
import com.seldedor.mobile.commerciale.business.service.impl.CompaneServiceBase;

public class CompaneService extends CompaneServiceBase implements ICompaneService {

    public CompaneService(Context context) {
        super(context);
    }
}
