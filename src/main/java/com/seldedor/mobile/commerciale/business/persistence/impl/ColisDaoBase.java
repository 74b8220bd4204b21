/*
 * Colis DAO; AbstractDaoImpl fetches the Colis Dao during construction and provides every
 * operation this class exposes.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.Colis;
import com.seldedor.mobile.commerciale.business.persistence.IColisDaoBase;

public class ColisDaoBase extends AbstractDaoImpl<Colis, Integer> implements IColisDaoBase {

    public ColisDaoBase(Context context) {
        super(context, Colis.class);
    }
}
