/*
 * Joins IInventaireService to what InventaireServiceBase provides and adds no members; the
 * constructor only passes the Android Context to the base.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.IInventaireService;
import com.seldedor.mobile.commerciale.business.service.impl.InventaireServiceBase;

public class InventaireService extends InventaireServiceBase implements IInventaireService {

    public InventaireService(Context context) {
        super(context);
    }
}
