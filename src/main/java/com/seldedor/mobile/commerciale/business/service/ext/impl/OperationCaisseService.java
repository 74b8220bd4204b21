/*
 * Joins IOperationCaisseService to what OperationCaisseServiceBase provides and adds no members;
 * the constructor only passes the Android Context to the base.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.IOperationCaisseService;
import com.seldedor.mobile.commerciale.business.service.impl.OperationCaisseServiceBase;

public class OperationCaisseService extends OperationCaisseServiceBase implements IOperationCaisseService {

    public OperationCaisseService(Context context) {
        super(context);
    }
}
