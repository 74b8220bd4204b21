/*
 * Joins IUnitesMesureService to what UnitesMesureServiceBase provides and adds no members; the
 * constructor only passes the Android Context to the base.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.IUnitesMesureService;
import com.seldedor.mobile.commerciale.business.service.impl.UnitesMesureServiceBase;

public class UnitesMesureService extends UnitesMesureServiceBase implements IUnitesMesureService {

    public UnitesMesureService(Context context) {
        super(context);
    }
}
