/*
 * BonReception DAO: a thin subclass whose constructor names the entity class, leaving queries,
 * saves, deletes and transactions to AbstractDaoImpl.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.BonReception;
import com.seldedor.mobile.commerciale.business.persistence.IBonReceptionDaoBase;

public class BonReceptionDaoBase extends AbstractDaoImpl<BonReception, Integer> implements IBonReceptionDaoBase {

    public BonReceptionDaoBase(Context context) {
        super(context, BonReception.class);
    }
}
