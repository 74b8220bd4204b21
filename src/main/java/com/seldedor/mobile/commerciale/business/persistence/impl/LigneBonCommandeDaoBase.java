/*
 * LigneBonCommande DAO with Integer ids: the constructor names the entity class, and
 * AbstractDaoImpl provides single-row operations plus the transactional list inserts, updates and
 * deletes.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.LigneBonCommande;
import com.seldedor.mobile.commerciale.business.persistence.ILigneBonCommandeDaoBase;

public class LigneBonCommandeDaoBase extends AbstractDaoImpl<LigneBonCommande, Integer> implements ILigneBonCommandeDaoBase {

    public LigneBonCommandeDaoBase(Context context) {
        super(context, LigneBonCommande.class);
    }
}
