/*
 * BonRetour DAO with Integer ids; AbstractDaoImpl receives BonRetour.class, obtains its Dao from
 * DatabaseHelper and supplies every operation.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.BonRetour;
import com.seldedor.mobile.commerciale.business.persistence.IBonRetourDaoBase;

public class BonRetourDaoBase extends AbstractDaoImpl<BonRetour, Integer> implements IBonRetourDaoBase {

    public BonRetourDaoBase(Context context) {
        super(context, BonRetour.class);
    }
}
