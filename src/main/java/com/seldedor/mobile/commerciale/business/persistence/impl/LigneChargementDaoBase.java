/*
 * LigneChargement rows with Integer ids get all their behaviour from AbstractDaoImpl, and the
 * constructor's one job is forwarding the Context and LigneChargement.class to it.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.LigneChargement;
import com.seldedor.mobile.commerciale.business.persistence.ILigneChargementDaoBase;

public class LigneChargementDaoBase extends AbstractDaoImpl<LigneChargement, Integer> implements ILigneChargementDaoBase {

    public LigneChargementDaoBase(Context context) {
        super(context, LigneChargement.class);
    }
}
