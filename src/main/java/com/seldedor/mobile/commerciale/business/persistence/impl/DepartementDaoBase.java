/*
 * Departement DAO; AbstractDaoImpl receives Departement.class, looks up its Dao once and runs all
 * inherited operations against it.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.Departement;
import com.seldedor.mobile.commerciale.business.persistence.IDepartementDaoBase;

public class DepartementDaoBase extends AbstractDaoImpl<Departement, Integer> implements IDepartementDaoBase {

    public DepartementDaoBase(Context context) {
        super(context, Departement.class);
    }
}
