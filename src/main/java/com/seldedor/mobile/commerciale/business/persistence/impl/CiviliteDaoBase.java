/*
 * Civilite DAO adding no methods; passing Civilite.class to the superclass binds all inherited
 * reads and writes to that entity.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.Civilite;
import com.seldedor.mobile.commerciale.business.persistence.ICiviliteDaoBase;

public class CiviliteDaoBase extends AbstractDaoImpl<Civilite, Integer> implements ICiviliteDaoBase {

    public CiviliteDaoBase(Context context) {
        super(context, Civilite.class);
    }
}
