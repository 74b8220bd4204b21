/*
 * LigneBonRetour DAO keyed by Integer: its constructor forwards the context and entity class, and
 * every operation is inherited from AbstractDaoImpl.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.LigneBonRetour;
import com.seldedor.mobile.commerciale.business.persistence.ILigneBonRetourDaoBase;

public class LigneBonRetourDaoBase extends AbstractDaoImpl<LigneBonRetour, Integer> implements ILigneBonRetourDaoBase {

    public LigneBonRetourDaoBase(Context context) {
        super(context, LigneBonRetour.class);
    }
}
