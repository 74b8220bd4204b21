package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.Prestation;
import com.seldedor.mobile.commerciale.business.persistence.IPrestationDaoBase;

import java.sql.SQLException;

public class PrestationDaoBase extends AbstractDaoImpl<Prestation, Integer> implements IPrestationDaoBase {

    public PrestationDaoBase(Context context) {
        super(context, Prestation.class);
    }

    /**
     * Callers pass a whole SELECT on Prestation; the count is the number of rows it gives.
     */
    @Override
    public int getCount(String query) {
        try {
            return dao.queryRaw(query).getResults().size();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }
}
