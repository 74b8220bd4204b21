/*
 * Gives ModePaiement an Integer-keyed AbstractDaoImpl that also fills IModePaiementDaoBase, with a
 * constructor passing the Context and entity class to the parent.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.ModePaiement;
import com.seldedor.mobile.commerciale.business.persistence.IModePaiementDaoBase;

public class ModePaiementDaoBase extends AbstractDaoImpl<ModePaiement, Integer> implements IModePaiementDaoBase {

    public ModePaiementDaoBase(Context context) {
        super(context, ModePaiement.class);
    }
}
