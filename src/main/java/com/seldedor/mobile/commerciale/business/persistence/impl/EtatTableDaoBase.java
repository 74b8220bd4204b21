/*
 * EtatTable DAO adding nothing; passing EtatTable.class to the superclass picks the table that all
 * inherited methods work on.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.EtatTable;
import com.seldedor.mobile.commerciale.business.persistence.IEtatTableDaoBase;

public class EtatTableDaoBase extends AbstractDaoImpl<EtatTable, Integer> implements IEtatTableDaoBase {

    public EtatTableDaoBase(Context context) {
        super(context, EtatTable.class);
    }
}
