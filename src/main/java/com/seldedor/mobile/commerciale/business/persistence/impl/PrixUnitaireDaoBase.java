/*
 * Gives PrixUnitaire an Integer-keyed AbstractDaoImpl that also fills IPrixUnitaireDaoBase, with a
 * constructor passing the Context and entity class to the parent.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.PrixUnitaire;
import com.seldedor.mobile.commerciale.business.persistence.IPrixUnitaireDaoBase;

public class PrixUnitaireDaoBase extends AbstractDaoImpl<PrixUnitaire, Integer> implements IPrixUnitaireDaoBase {

    public PrixUnitaireDaoBase(Context context) {
        super(context, PrixUnitaire.class);
    }
}
