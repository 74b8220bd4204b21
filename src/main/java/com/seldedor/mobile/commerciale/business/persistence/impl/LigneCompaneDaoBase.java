/*
 * Gives LigneCompane an Integer-keyed AbstractDaoImpl that also fills ILigneCompaneDaoBase, with a
 * constructor that passes the Context and entity class to the parent.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.LigneCompane;
import com.seldedor.mobile.commerciale.business.persistence.ILigneCompaneDaoBase;

public class LigneCompaneDaoBase extends AbstractDaoImpl<LigneCompane, Integer> implements ILigneCompaneDaoBase {

    public LigneCompaneDaoBase(Context context) {
        super(context, LigneCompane.class);
    }
}
