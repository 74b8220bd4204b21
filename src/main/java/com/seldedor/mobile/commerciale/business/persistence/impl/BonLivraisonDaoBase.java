/*
 * BonLivraison DAO keyed by Integer, adding no methods; construction fetches the Dao through
 * AbstractDaoImpl and fails as RuntimeException if that lookup throws.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.BonLivraison;
import com.seldedor.mobile.commerciale.business.persistence.IBonLivraisonDaoBase;

public class BonLivraisonDaoBase extends AbstractDaoImpl<BonLivraison, Integer> implements IBonLivraisonDaoBase {

    public BonLivraisonDaoBase(Context context) {
        super(context, BonLivraison.class);
    }
}
