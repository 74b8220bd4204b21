/*
 * Depot DAO over the DepotBO entity with Integer ids; every operation is inherited from
 * AbstractDaoImpl unchanged.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.DepotBO;
import com.seldedor.mobile.commerciale.business.persistence.IDepotDaoBase;

public class DepotDaoBase extends AbstractDaoImpl<DepotBO, Integer> implements IDepotDaoBase {

    public DepotDaoBase(Context context) {
        super(context, DepotBO.class);
    }
}
