/*
 * Binds the generic DAO base to TypeTier entities keyed by Integer, adding no queries of its own.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.TypeTier;
import com.seldedor.mobile.commerciale.business.persistence.ITypeTierDaoBase;

public class TypeTierDaoBase extends AbstractDaoImpl<TypeTier, Integer> implements ITypeTierDaoBase {

    public TypeTierDaoBase(Context context) {
        // The class token is passed because generic type arguments are erased at runtime.
        super(context, TypeTier.class);
    }
}
