/*
 * Joins ILigneBonRetourService to what LigneBonRetourServiceBase provides and adds no members; the
 * constructor only passes the Android Context to the base.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.ILigneBonRetourService;
import com.seldedor.mobile.commerciale.business.service.impl.LigneBonRetourServiceBase;

public class LigneBonRetourService extends LigneBonRetourServiceBase implements ILigneBonRetourService {

    public LigneBonRetourService(Context context) {
        super(context);
    }
}
