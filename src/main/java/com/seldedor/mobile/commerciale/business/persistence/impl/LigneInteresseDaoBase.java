/*
 * LigneInteresse entities with Integer ids take all their behaviour from AbstractDaoImpl, and the
 * constructor forwards only the Context and LigneInteresse.class to the superclass.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.LigneInteresse;
import com.seldedor.mobile.commerciale.business.persistence.ILigneInteresseDaoBase;

public class LigneInteresseDaoBase extends AbstractDaoImpl<LigneInteresse, Integer> implements ILigneInteresseDaoBase {

    public LigneInteresseDaoBase(Context context) {
        super(context, LigneInteresse.class);
    }
}
