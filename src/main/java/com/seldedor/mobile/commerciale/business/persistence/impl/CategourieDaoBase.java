/*
 * Categourie DAO keyed by Integer; the single constructor forwards the context and entity class so
 * AbstractDaoImpl can build the shared Dao.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.Categourie;
import com.seldedor.mobile.commerciale.business.persistence.ICategourieDaoBase;

public class CategourieDaoBase extends AbstractDaoImpl<Categourie, Integer> implements ICategourieDaoBase {

    public CategourieDaoBase(Context context) {
        super(context, Categourie.class);
    }
}
