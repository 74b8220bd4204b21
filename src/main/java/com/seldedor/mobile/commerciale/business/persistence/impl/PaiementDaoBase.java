/*
 * Gives Paiement an Integer-keyed AbstractDaoImpl under IPaiementDaoBase, and its only member is a
 * constructor forwarding the Context and entity class.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.Paiement;
import com.seldedor.mobile.commerciale.business.persistence.IPaiementDaoBase;

public class PaiementDaoBase extends AbstractDaoImpl<Paiement, Integer> implements IPaiementDaoBase {

    public PaiementDaoBase(Context context) {
        super(context, Paiement.class);
    }
}
