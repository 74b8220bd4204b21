/*
 * ClotureCaisse DAO keyed by Integer: the constructor forwards the entity class, and
 * AbstractDaoImpl supplies queries, saves, deletes and transactional batches.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.ClotureCaisse;
import com.seldedor.mobile.commerciale.business.persistence.IClotureCaisseDaoBase;

public class ClotureCaisseDaoBase extends AbstractDaoImpl<ClotureCaisse, Integer> implements IClotureCaisseDaoBase {

    public ClotureCaisseDaoBase(Context context) {
        super(context, ClotureCaisse.class);
    }
}
