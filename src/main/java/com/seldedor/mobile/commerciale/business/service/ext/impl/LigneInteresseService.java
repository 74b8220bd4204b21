/*
 * Joins ILigneInteresseService to what LigneInteresseServiceBase provides and adds no members; the
 * constructor only passes the Android Context to the base.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.ILigneInteresseService;
import com.seldedor.mobile.commerciale.business.service.impl.LigneInteresseServiceBase;

public class LigneInteresseService extends LigneInteresseServiceBase implements ILigneInteresseService {

    public LigneInteresseService(Context context) {
        super(context);
    }
}
