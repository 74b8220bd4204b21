/*
 * DetailPFA DAO: a thin subclass whose constructor names DetailPFA.class, leaving all queries and
 * writes to AbstractDaoImpl.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.DetailPFA;
import com.seldedor.mobile.commerciale.business.persistence.IDetailPFADaoBase;

public class DetailPFADaoBase extends AbstractDaoImpl<DetailPFA, Integer> implements IDetailPFADaoBase {

    public DetailPFADaoBase(Context context) {
        super(context, DetailPFA.class);
    }
}
