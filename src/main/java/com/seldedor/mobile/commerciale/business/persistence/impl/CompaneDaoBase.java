/*
 * Compane DAO with Integer ids, a thin subclass that only names its entity class for the inherited
 * generic operations.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.Compane;
import com.seldedor.mobile.commerciale.business.persistence.ICompaneDaoBase;

public class CompaneDaoBase extends AbstractDaoImpl<Compane, Integer> implements ICompaneDaoBase {

    public CompaneDaoBase(Context context) {
        super(context, Compane.class);
    }
}
