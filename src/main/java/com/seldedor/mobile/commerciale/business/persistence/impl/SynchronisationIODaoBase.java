/*
 * Binds the generic DAO base to SynchronisationIO entities with an Integer key, adding no queries
 * of its own.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.SynchronisationIO;
import com.seldedor.mobile.commerciale.business.persistence.ISynchronisationIODaoBase;

public class SynchronisationIODaoBase extends AbstractDaoImpl<SynchronisationIO, Integer> implements ISynchronisationIODaoBase {

    public SynchronisationIODaoBase(Context context) {
        // The class token lets the base know its entity type, which erased generics cannot supply
        // at runtime.
        super(context, SynchronisationIO.class);
    }
}
