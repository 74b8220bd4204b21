/*
 * CauseRetour DAO: inherits findById, getAll, save, update, delete, the batch transactions and
 * min/max queries, all bound to CauseRetour.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.CauseRetour;
import com.seldedor.mobile.commerciale.business.persistence.ICauseRetourDaoBase;

public class CauseRetourDaoBase extends AbstractDaoImpl<CauseRetour, Integer> implements ICauseRetourDaoBase {

    public CauseRetourDaoBase(Context context) {
        super(context, CauseRetour.class);
    }
}
