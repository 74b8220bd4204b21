/*
 * Gives Secteur an Integer-keyed AbstractDaoImpl under ISecteurDaoBase, and its only member is a
 * constructor forwarding the Context and entity class.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.Secteur;
import com.seldedor.mobile.commerciale.business.persistence.ISecteurDaoBase;

public class SecteurDaoBase extends AbstractDaoImpl<Secteur, Integer> implements ISecteurDaoBase {

    public SecteurDaoBase(Context context) {
        super(context, Secteur.class);
    }
}
