/*
 * Gives Reponse an Integer-keyed AbstractDaoImpl under IReponseDaoBase, and its only member is a
 * constructor forwarding the Context and entity class.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.Reponse;
import com.seldedor.mobile.commerciale.business.persistence.IReponseDaoBase;

public class ReponseDaoBase extends AbstractDaoImpl<Reponse, Integer> implements IReponseDaoBase {

    public ReponseDaoBase(Context context) {
        super(context, Reponse.class);
    }
}
