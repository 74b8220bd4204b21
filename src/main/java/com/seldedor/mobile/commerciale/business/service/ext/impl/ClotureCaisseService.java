/*
 * Makes ClotureCaisseServiceBase usable as IClotureCaisseService, adding no behaviour, and its
 * constructor forwards the Android Context to the base class.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.IClotureCaisseService;
import com.seldedor.mobile.commerciale.business.service.impl.ClotureCaisseServiceBase;

public class ClotureCaisseService extends ClotureCaisseServiceBase implements IClotureCaisseService {

    public ClotureCaisseService(Context context) {
        super(context);
    }
}
