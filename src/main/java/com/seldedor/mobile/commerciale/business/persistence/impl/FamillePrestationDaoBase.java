/*
 * FamillePrestation DAO: the single constructor passes FamillePrestation.class upward, so finds,
 * saves, updates, deletes and transactional batches all come from AbstractDaoImpl.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.FamillePrestation;
import com.seldedor.mobile.commerciale.business.persistence.IFamillePrestationDaoBase;

public class FamillePrestationDaoBase extends AbstractDaoImpl<FamillePrestation, Integer> implements IFamillePrestationDaoBase {

    public FamillePrestationDaoBase(Context context) {
        super(context, FamillePrestation.class);
    }
}
