/*
 * Binds LigneOperationCaisse, keyed by Integer, to AbstractDaoImpl so it meets
 * ILigneOperationCaisseDaoBase, adding nothing beyond a constructor that hands the Context and
 * entity class upward.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.LigneOperationCaisse;
import com.seldedor.mobile.commerciale.business.persistence.ILigneOperationCaisseDaoBase;

public class LigneOperationCaisseDaoBase extends AbstractDaoImpl<LigneOperationCaisse, Integer> implements ILigneOperationCaisseDaoBase {

    public LigneOperationCaisseDaoBase(Context context) {
        super(context, LigneOperationCaisse.class);
    }
}
