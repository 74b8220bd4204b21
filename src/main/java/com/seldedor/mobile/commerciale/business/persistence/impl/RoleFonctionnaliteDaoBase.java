/*
 * Binds RoleFonctionnalite with Integer keys to AbstractDaoImpl and IRoleFonctionnaliteDaoBase,
 * adding nothing beyond passing the Context and the entity class to the superclass.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.RoleFonctionnalite;
import com.seldedor.mobile.commerciale.business.persistence.IRoleFonctionnaliteDaoBase;

public class RoleFonctionnaliteDaoBase extends AbstractDaoImpl<RoleFonctionnalite, Integer> implements IRoleFonctionnaliteDaoBase {

    public RoleFonctionnaliteDaoBase(Context context) {
        super(context, RoleFonctionnalite.class);
    }
}
