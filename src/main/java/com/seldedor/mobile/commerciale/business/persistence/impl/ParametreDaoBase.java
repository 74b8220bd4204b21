/*
 * Gives Parametre an Integer-keyed AbstractDaoImpl under IParametreDaoBase, and its only member is
 * a constructor forwarding the Context and entity class.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.Parametre;
import com.seldedor.mobile.commerciale.business.persistence.IParametreDaoBase;

public class ParametreDaoBase extends AbstractDaoImpl<Parametre, Integer> implements IParametreDaoBase {

    public ParametreDaoBase(Context context) {
        super(context, Parametre.class);
    }
}
