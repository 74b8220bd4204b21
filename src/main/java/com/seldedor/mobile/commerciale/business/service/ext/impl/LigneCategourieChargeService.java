/*
 * Joins the interface ILigneCategourieChargeServic to what LigneCategourieChargeServiceBase
 * provides and adds no members; the constructor only passes the Android Context to the base.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.ILigneCategourieChargeServic;
import com.seldedor.mobile.commerciale.business.service.impl.LigneCategourieChargeServiceBase;

public class LigneCategourieChargeService extends LigneCategourieChargeServiceBase implements ILigneCategourieChargeServic {

    public LigneCategourieChargeService(Context context) {
        super(context);
    }
}
