/*
 * LigneBonReception DAO adding nothing of its own; all operations, including the batch methods
 * that roll back together, come from AbstractDaoImpl.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.LigneBonReception;
import com.seldedor.mobile.commerciale.business.persistence.ILigneBonReceptionDaoBase;

public class LigneBonReceptionDaoBase extends AbstractDaoImpl<LigneBonReception, Integer> implements ILigneBonReceptionDaoBase {

    public LigneBonReceptionDaoBase(Context context) {
        super(context, LigneBonReception.class);
    }
}
