/*
 * OperationCaisse entities with Integer ids take all their behaviour from AbstractDaoImpl, and the
 * constructor forwards only the Context and OperationCaisse.class to the superclass.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.OperationCaisse;
import com.seldedor.mobile.commerciale.business.persistence.IOperationCaisseDaoBase;

public class OperationCaisseDaoBase extends AbstractDaoImpl<OperationCaisse, Integer> implements IOperationCaisseDaoBase {

    public OperationCaisseDaoBase(Context context) {
        super(context, OperationCaisse.class);
    }
}
