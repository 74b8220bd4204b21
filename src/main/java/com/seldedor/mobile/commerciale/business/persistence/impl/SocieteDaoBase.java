/*
 * Gives Societe an Integer-keyed AbstractDaoImpl under ISocieteDaoBase, and its only member is a
 * constructor forwarding the Context and entity class.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.Societe;
import com.seldedor.mobile.commerciale.business.persistence.ISocieteDaoBase;

public class SocieteDaoBase extends AbstractDaoImpl<Societe, Integer> implements ISocieteDaoBase {

    public SocieteDaoBase(Context context) {
        super(context, Societe.class);
    }
}
