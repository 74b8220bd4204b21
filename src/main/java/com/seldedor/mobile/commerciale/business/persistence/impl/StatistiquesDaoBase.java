/*
 * Serves IStatistiqesDaoBase with an AbstractDaoImpl over Statistiques and Integer keys, and the
 * constructor passes only the Context and Statistiques.class upward.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.Statistiques;
import com.seldedor.mobile.commerciale.business.persistence.IStatistiqesDaoBase;

public class StatistiquesDaoBase extends AbstractDaoImpl<Statistiques, Integer> implements IStatistiqesDaoBase {

    public StatistiquesDaoBase(Context context) {
        super(context, Statistiques.class);
    }
}
