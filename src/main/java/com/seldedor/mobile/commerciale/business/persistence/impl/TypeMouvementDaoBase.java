/*
 * Binds the generic DAO base to TypeMouvement entities keyed by Integer, adding no queries of its
 * own.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.TypeMouvement;
import com.seldedor.mobile.commerciale.business.persistence.ITypeMouvementDaoBase;

public class TypeMouvementDaoBase extends AbstractDaoImpl<TypeMouvement, Integer> implements ITypeMouvementDaoBase {

    public TypeMouvementDaoBase(Context context) {
        // The TypeMouvement class token is passed because generic type arguments are erased at
        // runtime.
        super(context, TypeMouvement.class);
    }
}
