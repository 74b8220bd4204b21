/*
 * EvolutionChiffreAffaire DAO with Integer ids: the constructor forwards the context and entity
 * class, and AbstractDaoImpl fetches the Dao and implements every operation.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.EvolutionChiffreAffaire;
import com.seldedor.mobile.commerciale.business.persistence.IEvolutionChiffreAffaireDaoBase;

public class EvolutionChiffreAffaireDaoBase extends AbstractDaoImpl<EvolutionChiffreAffaire, Integer> implements IEvolutionChiffreAffaireDaoBase {

    public EvolutionChiffreAffaireDaoBase(Context context) {
        super(context, EvolutionChiffreAffaire.class);
    }
}
