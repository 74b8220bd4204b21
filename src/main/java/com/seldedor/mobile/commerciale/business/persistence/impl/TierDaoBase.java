/*
 * Binds the generic DAO base to Tier entities keyed by Integer, with no extra queries.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.persistence.ITierDaoBase;

public class TierDaoBase extends AbstractDaoImpl<Tier, Integer> implements ITierDaoBase {

    public TierDaoBase(Context context) {
        // The Tier class token is passed because generic type arguments are erased at runtime.
        super(context, Tier.class);
    }
}
