/*
 * Joins IInteresseService to what InteresseServiceBase provides and adds no members; the
 * constructor only passes the Android Context to the base.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.IInteresseService;
import com.seldedor.mobile.commerciale.business.service.impl.InteresseServiceBase;

public class InteresseService extends InteresseServiceBase implements IInteresseService {

    public InteresseService(Context context) {
        super(context);
    }
}
