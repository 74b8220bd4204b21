/*
 * Binds the generic DAO base to UnitesMesure entities keyed by Integer, adding no queries of its
 * own.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.UnitesMesure;
import com.seldedor.mobile.commerciale.business.persistence.IUnitesMesureDaoBase;

public class UnitesMesureDaoBase extends AbstractDaoImpl<UnitesMesure, Integer> implements IUnitesMesureDaoBase {

    public UnitesMesureDaoBase(Context context) {
        // The UnitesMesure class token is passed because generic type arguments are erased at
        // runtime.
        super(context, UnitesMesure.class);
    }
}
