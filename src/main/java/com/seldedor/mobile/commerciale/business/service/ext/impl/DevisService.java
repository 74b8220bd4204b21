/*
 * Exposes DevisServiceBase as IDevisService, and its one member is a constructor handing the
 * Context to the base.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.IDevisService;
import com.seldedor.mobile.commerciale.business.service.impl.DevisServiceBase;

public class DevisService extends DevisServiceBase implements IDevisService {

    public DevisService(Context context) {
        super(context);
    }
}
