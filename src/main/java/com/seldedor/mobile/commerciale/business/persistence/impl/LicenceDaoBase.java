/*
 * Licence DAO, a thin subclass that only tells AbstractDaoImpl which entity class to bind its
 * generic operations to.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.Licence;
import com.seldedor.mobile.commerciale.business.persistence.ILicenceDaoBase;

public class LicenceDaoBase extends AbstractDaoImpl<Licence, Integer> implements ILicenceDaoBase {

    public LicenceDaoBase(Context context) {
        super(context, Licence.class);
    }
}
