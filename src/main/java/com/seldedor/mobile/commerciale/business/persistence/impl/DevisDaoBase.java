/*
 * Devis DAO; the constructor forwards Devis.class so AbstractDaoImpl can bind all inherited
 * operations to that entity.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.Devis;
import com.seldedor.mobile.commerciale.business.persistence.IDevisDaoBase;

public class DevisDaoBase extends AbstractDaoImpl<Devis, Integer> implements IDevisDaoBase {

    public DevisDaoBase(Context context) {
        super(context, Devis.class);
    }
}
