/*
 * LigneMultiprix entities with Integer ids take all their behaviour from AbstractDaoImpl, and the
 * constructor forwards only the Context and LigneMultiprix.class to the superclass.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.LigneMultiprix;
import com.seldedor.mobile.commerciale.business.persistence.ILigneMultiprixDaoBase;

public class LigneMultiprixDaoBase extends AbstractDaoImpl<LigneMultiprix, Integer> implements ILigneMultiprixDaoBase {

    public LigneMultiprixDaoBase(Context context) {
        super(context, LigneMultiprix.class);
    }
}
