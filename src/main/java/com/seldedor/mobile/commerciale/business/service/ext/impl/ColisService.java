/*
 * Exposes ColisServiceBase as IColisService, and its one member is a constructor handing the
 * Context to the base.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.IColisService;
import com.seldedor.mobile.commerciale.business.service.impl.ColisServiceBase;

public class ColisService extends ColisServiceBase implements IColisService {

    public ColisService(Context context) {
        super(context);
    }
}
