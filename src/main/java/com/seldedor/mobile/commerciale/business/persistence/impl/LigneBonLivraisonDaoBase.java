/*
 * LigneBonLivraison DAO; passing LigneBonLivraison.class up lets AbstractDaoImpl fetch its Dao
 * once and serve every find, save, update, delete and batch.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.LigneBonLivraison;
import com.seldedor.mobile.commerciale.business.persistence.ILigneBonLivraisonDaoBase;

public class LigneBonLivraisonDaoBase extends AbstractDaoImpl<LigneBonLivraison, Integer> implements ILigneBonLivraisonDaoBase {

    public LigneBonLivraisonDaoBase(Context context) {
        super(context, LigneBonLivraison.class);
    }
}
