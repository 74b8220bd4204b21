/*
 * Binds LigneProduitLivraiseTournee, keyed by Integer, to AbstractDaoImpl so it meets
 * ILigneProduitLivraiseTourneeDaoBase, adding nothing except a constructor that passes the Android
 * Context and entity class to the superclass.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.LigneProduitLivraiseTournee;
import com.seldedor.mobile.commerciale.business.persistence.ILigneProduitLivraiseTourneeDaoBase;

public class LigneProduitLivraiseTourneeDaoBase extends AbstractDaoImpl<LigneProduitLivraiseTournee, Integer> implements ILigneProduitLivraiseTourneeDaoBase {

    public LigneProduitLivraiseTourneeDaoBase(Context context) {
        super(context, LigneProduitLivraiseTournee.class);
    }
}
