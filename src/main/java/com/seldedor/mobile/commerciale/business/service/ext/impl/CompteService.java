/*
 * Exposes CompteServiceBase as ICompteService, with its one member a constructor that passes the
 * Android Context to the base.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.ICompteService;
import com.seldedor.mobile.commerciale.business.service.impl.CompteServiceBase;

public class CompteService extends CompteServiceBase implements ICompteService {

    public CompteService(Context context) {
        super(context);
    }
}
