/*
 * Detail_pfp DAO keyed by Integer; passing the entity class up binds the inherited find, save,
 * update, delete and batch methods.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.Detail_pfp;
import com.seldedor.mobile.commerciale.business.persistence.IDetail_pfpDaoBase;

public class Detail_pfpDaoBase extends AbstractDaoImpl<Detail_pfp, Integer> implements IDetail_pfpDaoBase {

    public Detail_pfpDaoBase(Context context) {
        super(context, Detail_pfp.class);
    }
}
