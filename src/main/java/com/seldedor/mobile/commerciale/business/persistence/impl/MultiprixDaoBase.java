/*
 * Gives Multiprix an Integer-keyed AbstractDaoImpl under IMultiprixDaoBase, and its only member is
 * a constructor forwarding the Context and entity class.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.Multiprix;
import com.seldedor.mobile.commerciale.business.persistence.IMultiprixDaoBase;

public class MultiprixDaoBase extends AbstractDaoImpl<Multiprix, Integer> implements IMultiprixDaoBase {

    public MultiprixDaoBase(Context context) {
        super(context, Multiprix.class);
    }
}
