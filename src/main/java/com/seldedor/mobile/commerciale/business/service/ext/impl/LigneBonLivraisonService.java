/*
 * Joins ILigneBonLivraisonService to what LigneBonLivraisonServiceBase provides and adds no
 * members; the constructor only passes the Android Context to the base.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.ILigneBonLivraisonService;
import com.seldedor.mobile.commerciale.business.service.impl.LigneBonLivraisonServiceBase;

public class LigneBonLivraisonService extends LigneBonLivraisonServiceBase implements ILigneBonLivraisonService {

    public LigneBonLivraisonService(Context context) {
        super(context);
    }
}
