/*
 * Binds LigneFactureAvoir, with Integer keys, to AbstractDaoImpl under ILigneFactureAvoirDaoBase,
 * and its constructor only hands the Android Context and the entity class upward.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.LigneFactureAvoir;
import com.seldedor.mobile.commerciale.business.persistence.ILigneFactureAvoirDaoBase;

public class LigneFactureAvoirDaoBase extends AbstractDaoImpl<LigneFactureAvoir, Integer> implements ILigneFactureAvoirDaoBase {

    public LigneFactureAvoirDaoBase(Context context) {
        super(context, LigneFactureAvoir.class);
    }
}
