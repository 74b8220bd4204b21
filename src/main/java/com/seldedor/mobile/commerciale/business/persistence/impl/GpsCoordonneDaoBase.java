/*
 * GpsCoordonne DAO adding no methods; the entity class given to the superclass binds all inherited
 * reads, writes and batches.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.GpsCoordonne;
import com.seldedor.mobile.commerciale.business.persistence.IGpsCoordonneDaoBase;

public class GpsCoordonneDaoBase extends AbstractDaoImpl<GpsCoordonne, Integer> implements IGpsCoordonneDaoBase {

    public GpsCoordonneDaoBase(Context context) {
        super(context, GpsCoordonne.class);
    }
}
