/*
 * LigneInventaire entities with Integer ids take all their behaviour from AbstractDaoImpl, and the
 * constructor forwards only the Context and LigneInventaire.class to the superclass.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.LigneInventaire;
import com.seldedor.mobile.commerciale.business.persistence.ILigneInventaireDaoBase;

public class LigneInventaireDaoBase extends AbstractDaoImpl<LigneInventaire, Integer> implements ILigneInventaireDaoBase {

    public LigneInventaireDaoBase(Context context) {
        super(context, LigneInventaire.class);
    }
}
