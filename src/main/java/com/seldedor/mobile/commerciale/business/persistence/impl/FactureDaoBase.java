/*
 * Facture DAO keyed by Integer, a thin subclass that names its entity class for AbstractDaoImpl's
 * generic operations.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.Facture;
import com.seldedor.mobile.commerciale.business.persistence.IFactureDaoBase;

public class FactureDaoBase extends AbstractDaoImpl<Facture, Integer> implements IFactureDaoBase {

    public FactureDaoBase(Context context) {
        super(context, Facture.class);
    }
}
