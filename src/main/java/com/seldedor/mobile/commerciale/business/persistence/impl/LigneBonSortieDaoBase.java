/*
 * Binds LigneBonSortie, keyed by Integer, to the shared AbstractDaoImpl, and its constructor only
 * hands the Android Context and entity class upward.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.LigneBonSortie;
import com.seldedor.mobile.commerciale.business.persistence.ILigneBonSortieDaoBase;

public class LigneBonSortieDaoBase extends AbstractDaoImpl<LigneBonSortie, Integer> implements ILigneBonSortieDaoBase {

    public LigneBonSortieDaoBase(Context context) {
        super(context, LigneBonSortie.class);
    }
}
