/*
 * Inventaire DAO keyed by Integer; construction fetches its Dao through AbstractDaoImpl, and every
 * query and write is inherited unchanged.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.Inventaire;
import com.seldedor.mobile.commerciale.business.persistence.IInventaireDaoBase;

public class InventaireDaoBase extends AbstractDaoImpl<Inventaire, Integer> implements IInventaireDaoBase {

    public InventaireDaoBase(Context context) {
        super(context, Inventaire.class);
    }
}
