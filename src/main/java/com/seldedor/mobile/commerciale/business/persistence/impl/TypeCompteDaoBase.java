/*
 * Binds the generic DAO base to TypeCompte entities keyed by Integer, adding no queries of its
 * own.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.TypeCompte;
import com.seldedor.mobile.commerciale.business.persistence.ITypeCompteDaoBase;

public class TypeCompteDaoBase extends AbstractDaoImpl<TypeCompte, Integer> implements ITypeCompteDaoBase {

    public TypeCompteDaoBase(Context context) {
        // The TypeCompte class token is passed because generic type arguments are erased at
        // runtime.
        super(context, TypeCompte.class);
    }
}
