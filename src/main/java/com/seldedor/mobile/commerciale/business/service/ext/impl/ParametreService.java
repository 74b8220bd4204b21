/*
 * Joins IParametreService to what ParametreServiceBase provides and adds no members; the
 * constructor only passes the Android Context to the base.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.IParametreService;
import com.seldedor.mobile.commerciale.business.service.impl.ParametreServiceBase;

public class ParametreService extends ParametreServiceBase implements IParametreService {

    public ParametreService(Context context) {
        super(context);
    }
}
