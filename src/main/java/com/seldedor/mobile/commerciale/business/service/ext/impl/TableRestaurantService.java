/*
 * Joins ITableRestaurantService to what TableRestaurantServiceBase provides and adds no members;
 * the constructor only passes the Android Context to the base.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.ITableRestaurantService;
import com.seldedor.mobile.commerciale.business.service.impl.TableRestaurantServiceBase;

public class TableRestaurantService extends TableRestaurantServiceBase implements ITableRestaurantService {

    public TableRestaurantService(Context context) {
        super(context);
    }
}
