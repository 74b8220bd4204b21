/*
 * BonCommande DAO: passes BonCommande.class up to AbstractDaoImpl, which looks up its Dao once;
 * all reads, writes and batches are inherited.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.BonCommande;
import com.seldedor.mobile.commerciale.business.persistence.IBonCommandeDaoBase;

public class BonCommandeDaoBase extends AbstractDaoImpl<BonCommande, Integer> implements IBonCommandeDaoBase {

    public BonCommandeDaoBase(Context context) {
        super(context, BonCommande.class);
    }
}
