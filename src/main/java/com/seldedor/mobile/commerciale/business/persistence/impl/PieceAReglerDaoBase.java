/*
 * Gives PieceARegler an Integer-keyed AbstractDaoImpl that also fills IPieceAReglerDaoBase, with a
 * constructor passing the Context and entity class to the parent.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.PieceARegler;
import com.seldedor.mobile.commerciale.business.persistence.IPieceAReglerDaoBase;

public class PieceAReglerDaoBase extends AbstractDaoImpl<PieceARegler, Integer> implements IPieceAReglerDaoBase {

    public PieceAReglerDaoBase(Context context) {
        super(context, PieceARegler.class);
    }
}
