/*
 * Binds the generic DAO base to ValeurStock entities keyed by Integer, adding no queries of its
 * own.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.ValeurStock;
import com.seldedor.mobile.commerciale.business.persistence.IValeurStockDaoBase;

public class ValeurStockDaoBase extends AbstractDaoImpl<ValeurStock, Integer> implements IValeurStockDaoBase {

    public ValeurStockDaoBase(Context context) {
        // The ValeurStock class token is passed because generic type arguments are erased at
        // runtime.
        super(context, ValeurStock.class);
    }
}
