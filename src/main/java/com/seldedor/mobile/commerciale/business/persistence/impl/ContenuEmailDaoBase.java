/*
 * ContenuEmail DAO adding nothing of its own; construction fails as RuntimeException if the
 * superclass cannot obtain the Dao for ContenuEmail.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.ContenuEmail;
import com.seldedor.mobile.commerciale.business.persistence.IContenuEmailDaoBase;

public class ContenuEmailDaoBase extends AbstractDaoImpl<ContenuEmail, Integer> implements IContenuEmailDaoBase {

    public ContenuEmailDaoBase(Context context) {
        super(context, ContenuEmail.class);
    }
}
