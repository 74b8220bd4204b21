/*
 * Joins IFonctionnaliteService to what FonctionnaliteServiceBase provides and adds no members; the
 * constructor only passes the Android Context to the base.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.IFonctionnaliteService;
import com.seldedor.mobile.commerciale.business.service.impl.FonctionnaliteServiceBase;

public class FonctionnaliteService extends FonctionnaliteServiceBase implements IFonctionnaliteService {

    public FonctionnaliteService(Context context) {
        super(context);
    }
}
