/*
 * Joins IGpsCoordonneService to what GpsCoordonneSeviceBase provides and adds no members; the
 * constructor only passes the Android Context to the base.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.IGpsCoordonneService;
import com.seldedor.mobile.commerciale.business.service.impl.GpsCoordonneSeviceBase;

public class GpsCoordonneSevice extends GpsCoordonneSeviceBase implements IGpsCoordonneService {

    public GpsCoordonneSevice(Context context) {
        super(context);
    }
}
