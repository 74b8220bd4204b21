/*
 * Joins ITypeMouvementService to what TypeMouvementServiceBase provides and adds no members; the
 * constructor only passes the Android Context to the base.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.ITypeMouvementService;
import com.seldedor.mobile.commerciale.business.service.impl.TypeMouvementServiceBase;

public class TypeMouvementService extends TypeMouvementServiceBase implements ITypeMouvementService {

    public TypeMouvementService(Context context) {
        super(context);
    }
}
