/*
 * Detail_prestation DAO with no methods of its own: AbstractDaoImpl fetches the Dao for
 * Detail_prestation at construction and supplies every generic operation.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.Detail_prestation;
import com.seldedor.mobile.commerciale.business.persistence.IDetail_prestationDaoBase;

public class Detail_prestationDaoBase extends AbstractDaoImpl<Detail_prestation, Integer> implements IDetail_prestationDaoBase {

    public Detail_prestationDaoBase(Context context) {
        super(context, Detail_prestation.class);
    }
}
