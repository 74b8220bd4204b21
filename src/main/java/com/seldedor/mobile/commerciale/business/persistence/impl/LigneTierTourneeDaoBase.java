/*
 * Binds LigneTierTournee with Integer keys to AbstractDaoImpl and ILigneTierTourneeDaoBase, adding
 * nothing beyond passing the Context and the entity class to the superclass.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.LigneTierTournee;
import com.seldedor.mobile.commerciale.business.persistence.ILigneTierTourneeDaoBase;

public class LigneTierTourneeDaoBase extends AbstractDaoImpl<LigneTierTournee, Integer> implements ILigneTierTourneeDaoBase {

    public LigneTierTourneeDaoBase(Context context) {
        super(context, LigneTierTournee.class);
    }
}
