/*
 * Joins ISecteurService to what SecteurServiceBase provides and adds no members; the constructor
 * only passes the Android Context to the base.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.ISecteurService;
import com.seldedor.mobile.commerciale.business.service.impl.SecteurServiceBase;

public class SecteurService extends SecteurServiceBase implements ISecteurService {

    public SecteurService(Context context) {
        super(context);
    }
}
