/*
 * Joins ITypeCompteService to what TypeCompteServiceBase provides and adds no members; the
 * constructor only passes the Android Context to the base.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.ITypeCompteService;
import com.seldedor.mobile.commerciale.business.service.impl.TypeCompteServiceBase;

public class TypeCompteService extends TypeCompteServiceBase implements ITypeCompteService {

    public TypeCompteService(Context context) {
        super(context);
    }
}
