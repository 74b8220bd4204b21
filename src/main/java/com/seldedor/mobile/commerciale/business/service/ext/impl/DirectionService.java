/*
 * Exposes DirectionServiceBase as IDirectionService, adding nothing but a constructor that passes
 * the Android Context to the base class.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.IDirectionService;
import com.seldedor.mobile.commerciale.business.service.impl.DirectionServiceBase;

public class DirectionService extends DirectionServiceBase implements IDirectionService {

    public DirectionService(Context context) {
        super(context);
    }
}
