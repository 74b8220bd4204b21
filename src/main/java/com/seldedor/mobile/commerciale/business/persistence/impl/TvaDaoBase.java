/*
 * Binds the generic DAO base to Tva entities keyed by Integer, with no extra queries.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.Tva;
import com.seldedor.mobile.commerciale.business.persistence.ITvaDaoBase;

public class TvaDaoBase extends AbstractDaoImpl<Tva, Integer> implements ITvaDaoBase {

    public TvaDaoBase(Context context) {
        // The class token is passed because generic type arguments are erased at runtime.
        super(context, Tva.class);
    }
}
