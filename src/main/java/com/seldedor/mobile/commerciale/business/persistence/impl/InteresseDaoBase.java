/*
 * Interesse DAO: forwards Interesse.class to AbstractDaoImpl, which supplies every operation
 * through one Dao fetched once.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.Interesse;
import com.seldedor.mobile.commerciale.business.persistence.IInteresseDaoBase;

public class InteresseDaoBase extends AbstractDaoImpl<Interesse, Integer> implements IInteresseDaoBase {

    public InteresseDaoBase(Context context) {
        super(context, Interesse.class);
    }
}
