/*
 * Exposes EtatSeviceBase as IEtatService, and its one member is a constructor handing the Context
 * to the base.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.IEtatService;
import com.seldedor.mobile.commerciale.business.service.impl.EtatSeviceBase;

public class EtatSevice extends EtatSeviceBase implements IEtatService {

    public EtatSevice(Context context) {
        super(context);
    }
}
