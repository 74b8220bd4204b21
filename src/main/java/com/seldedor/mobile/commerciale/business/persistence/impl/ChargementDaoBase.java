/*
 * Chargement DAO: every operation comes from AbstractDaoImpl, working on the Dao fetched for
 * Chargement when this object is constructed.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.Chargement;
import com.seldedor.mobile.commerciale.business.persistence.IChargementDaoBase;

public class ChargementDaoBase extends AbstractDaoImpl<Chargement, Integer> implements IChargementDaoBase {

    public ChargementDaoBase(Context context) {
        super(context, Chargement.class);
    }
}
