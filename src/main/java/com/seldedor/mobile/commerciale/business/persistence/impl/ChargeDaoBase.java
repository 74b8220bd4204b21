/*
 * Charge DAO with Integer ids; its constructor only tells AbstractDaoImpl which entity class to
 * fetch a Dao for.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.Charge;
import com.seldedor.mobile.commerciale.business.persistence.IChargeDaoBase;

public class ChargeDaoBase extends AbstractDaoImpl<Charge, Integer> implements IChargeDaoBase {

    public ChargeDaoBase(Context context) {
        super(context, Charge.class);
    }
}
