/*
 * Fonctionnalite DAO with Integer ids; AbstractDaoImpl looks up the matching Dao at construction
 * and runs every inherited operation through it.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.Fonctionnalite;
import com.seldedor.mobile.commerciale.business.persistence.IFonctionnaliteDaoBase;

public class FonctionnaliteDaoBase extends AbstractDaoImpl<Fonctionnalite, Integer> implements IFonctionnaliteDaoBase {

    public FonctionnaliteDaoBase(Context context) {
        super(context, Fonctionnalite.class);
    }
}
