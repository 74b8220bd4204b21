/*
 * Binds LigneCategourieCharge with Integer keys to AbstractDaoImpl and
 * ILigneCategourieChargeDaoBase, adding nothing beyond passing the Context and the entity class to
 * the superclass.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.LigneCategourieCharge;
import com.seldedor.mobile.commerciale.business.persistence.ILigneCategourieChargeDaoBase;

public class LigneCategourieChargeDaoBase extends AbstractDaoImpl<LigneCategourieCharge, Integer> implements ILigneCategourieChargeDaoBase {

    public LigneCategourieChargeDaoBase(Context context) {
        super(context, LigneCategourieCharge.class);
    }
}
