/*
 * EtatCommerciale DAO: only the entity class is supplied here; queries, saves, deletes, batches
 * and min/max lookups are all inherited.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.EtatCommerciale;
import com.seldedor.mobile.commerciale.business.persistence.IEtatCommercialeDaoBase;

public class EtatCommercialeDaoBase extends AbstractDaoImpl<EtatCommerciale, Integer> implements IEtatCommercialeDaoBase {

    public EtatCommercialeDaoBase(Context context) {
        super(context, EtatCommerciale.class);
    }
}
