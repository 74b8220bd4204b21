/*
 * Gives LigneFacture an Integer-keyed AbstractDaoImpl that also fills ILigneFactureDaoBase, and
 * adds no members beyond the constructor forwarding the Context and entity class.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.LigneFacture;
import com.seldedor.mobile.commerciale.business.persistence.ILigneFactureDaoBase;

public class LigneFactureDaoBase extends AbstractDaoImpl<LigneFacture, Integer> implements ILigneFactureDaoBase {

    public LigneFactureDaoBase(Context context) {
        super(context, LigneFacture.class);
    }
}
