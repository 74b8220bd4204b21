/*
 * Binds the generic DAO base to StatistiquesTournee entities with an Integer key, adding no
 * queries of its own.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.StatistiquesTournee;
import com.seldedor.mobile.commerciale.business.persistence.IStatistiquesTourneeDaoBase;

public class StatistiquesTourneeDaoBase extends AbstractDaoImpl<StatistiquesTournee, Integer> implements IStatistiquesTourneeDaoBase {

    public StatistiquesTourneeDaoBase(Context context) {
        // The entity class is passed explicitly because the generic type argument is erased at
        // runtime.
        super(context, StatistiquesTournee.class);
    }
}
