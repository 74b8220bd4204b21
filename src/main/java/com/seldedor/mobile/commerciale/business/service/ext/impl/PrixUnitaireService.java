/*
 * Joins IPrixUnitaireService to what PrixUnitaireServiceBase provides and adds no members; the
 * constructor only passes the Android Context to the base.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.IPrixUnitaireService;
import com.seldedor.mobile.commerciale.business.service.impl.PrixUnitaireServiceBase;

public class PrixUnitaireService extends PrixUnitaireServiceBase implements IPrixUnitaireService {

    public PrixUnitaireService(Context context) {
        super(context);
    }
}
