/*
 * FactureAvoir DAO; construction fails as RuntimeException when the superclass cannot get its Dao,
 * otherwise all operations are inherited.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.FactureAvoir;
import com.seldedor.mobile.commerciale.business.persistence.IFactureAvoirDaoBase;

public class FactureAvoirDaoBase extends AbstractDaoImpl<FactureAvoir, Integer> implements IFactureAvoirDaoBase {

    public FactureAvoirDaoBase(Context context) {
        super(context, FactureAvoir.class);
    }
}
