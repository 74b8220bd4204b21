/*
 * Gives LigneDevis an Integer-keyed AbstractDaoImpl that also fills ILigneDevisDaoBase, and adds
 * no members beyond the constructor forwarding the Context and entity class.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.LigneDevis;
import com.seldedor.mobile.commerciale.business.persistence.ILigneDevisDaoBase;

public class LigneDevisDaoBase extends AbstractDaoImpl<LigneDevis, Integer> implements ILigneDevisDaoBase {

    public LigneDevisDaoBase(Context context) {
        super(context, LigneDevis.class);
    }
}
