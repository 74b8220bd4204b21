/*
 * Joins ILigneBonCommandeService to what LigneBonCommandeServiceBase provides and adds no members;
 * the constructor only passes the Android Context to the base.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.ILigneBonCommandeService;
import com.seldedor.mobile.commerciale.business.service.impl.LigneBonCommandeServiceBase;

public class LigneBonCommandeService extends LigneBonCommandeServiceBase implements ILigneBonCommandeService {

    public LigneBonCommandeService(Context context) {
        super(context);
    }
}
