/*
 * Joins ILigneInventaireService to what LigneInventaireServiceBase provides and adds no members;
 * the constructor only passes the Android Context to the base.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.ILigneInventaireService;
import com.seldedor.mobile.commerciale.business.service.impl.LigneInventaireServiceBase;

public class LigneInventaireService extends LigneInventaireServiceBase implements ILigneInventaireService {

    public LigneInventaireService(Context context) {
        super(context);
    }
}
