/*
 * Compte DAO: forwards the context and Compte.class to AbstractDaoImpl, which does all the work
 * through one Dao.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.Compte;
import com.seldedor.mobile.commerciale.business.persistence.ICompteDaoBase;

public class CompteDaoBase extends AbstractDaoImpl<Compte, Integer> implements ICompteDaoBase {

    public CompteDaoBase(Context context) {
        super(context, Compte.class);
    }
}
