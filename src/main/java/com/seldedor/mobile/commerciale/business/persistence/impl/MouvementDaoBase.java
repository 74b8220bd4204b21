/*
 * Gives Mouvement an Integer-keyed AbstractDaoImpl under IMouvementDaoBase, and its only member is
 * a constructor forwarding the Context and entity class.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.Mouvement;
import com.seldedor.mobile.commerciale.business.persistence.IMouvementDaoBase;

public class MouvementDaoBase extends AbstractDaoImpl<Mouvement, Integer> implements IMouvementDaoBase {

    public MouvementDaoBase(Context context) {
        super(context, Mouvement.class);
    }
}
