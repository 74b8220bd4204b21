/*
 * BonSortie DAO adding nothing of its own: the entity class passed to the superclass decides which
 * table all inherited operations use.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.BonSortie;
import com.seldedor.mobile.commerciale.business.persistence.IBonSortieDaoBase;

public class BonSortieDaoBase extends AbstractDaoImpl<BonSortie, Integer> implements IBonSortieDaoBase {

    public BonSortieDaoBase(Context context) {
        super(context, BonSortie.class);
    }
}
