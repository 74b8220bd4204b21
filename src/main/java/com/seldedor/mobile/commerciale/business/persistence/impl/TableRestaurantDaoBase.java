/*
 * Binds the generic DAO base to TableRestaurant entities with an Integer key, adding no queries of
 * its own.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.TableRestaurant;
import com.seldedor.mobile.commerciale.business.persistence.ITableRestaurantDaoBase;

public class TableRestaurantDaoBase extends AbstractDaoImpl<TableRestaurant, Integer> implements ITableRestaurantDaoBase {

    public TableRestaurantDaoBase(Context context) {
        // The entity class is handed to the base because the type argument is erased at runtime.
        super(context, TableRestaurant.class);
    }
}
