/*
 * Joins IRoleFonctionnaliteService to what RoleFonctionnaliteServiceBase provides and adds no
 * members; the constructor only passes the Android Context to the base.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.IRoleFonctionnaliteService;
import com.seldedor.mobile.commerciale.business.service.impl.RoleFonctionnaliteServiceBase;

public class RoleFonctionnaliteService extends RoleFonctionnaliteServiceBase implements IRoleFonctionnaliteService {

    public RoleFonctionnaliteService(Context context) {
        super(context);
    }
}
