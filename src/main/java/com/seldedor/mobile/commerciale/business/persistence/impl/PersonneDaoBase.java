/*
 * Gives Personne an Integer-keyed AbstractDaoImpl under IPersonneDaoBase, and its only member is a
 * constructor forwarding the Context and entity class.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.Personne;
import com.seldedor.mobile.commerciale.business.persistence.IPersonneDaoBase;

public class PersonneDaoBase extends AbstractDaoImpl<Personne, Integer> implements IPersonneDaoBase {

    public PersonneDaoBase(Context context) {
        super(context, Personne.class);
    }
}
