/*
 * Etat DAO keyed by Integer; AbstractDaoImpl obtains the Etat Dao once and provides every
 * operation this class offers.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.Etat;
import com.seldedor.mobile.commerciale.business.persistence.IEtatDaoBase;

public class EtatDaoBase extends AbstractDaoImpl<Etat, Integer> implements IEtatDaoBase {

    public EtatDaoBase(Context context) {
        super(context, Etat.class);
    }
}
