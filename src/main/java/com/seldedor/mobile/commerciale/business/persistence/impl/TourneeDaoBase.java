/*
 * Binds the generic DAO base to Tournee entities keyed by Integer, adding nothing of its own.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.Tournee;
import com.seldedor.mobile.commerciale.business.persistence.ITourneeDaoBase;

public class TourneeDaoBase extends AbstractDaoImpl<Tournee, Integer> implements ITourneeDaoBase {

    public TourneeDaoBase(Context context) {
        // The Tournee class token is passed because generic type arguments are erased at runtime.
        super(context, Tournee.class);
    }
}
