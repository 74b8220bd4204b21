/*
 * Joins ILigneBonSortieService to what LigneBonSortieServiceBase provides and adds no members; the
 * constructor only passes the Android Context to the base.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.ILigneBonSortieService;
import com.seldedor.mobile.commerciale.business.service.impl.LigneBonSortieServiceBase;

public class LigneBonSortieService extends LigneBonSortieServiceBase implements ILigneBonSortieService {

    public LigneBonSortieService(Context context) {
        super(context);
    }
}
