/*
 * Gives Sequence an Integer-keyed AbstractDaoImpl under ISequenceDaoBase, and its only member is a
 * constructor forwarding the Context and entity class.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.Sequence;
import com.seldedor.mobile.commerciale.business.persistence.ISequenceDaoBase;

public class SequenceDaoBase extends AbstractDaoImpl<Sequence, Integer> implements ISequenceDaoBase {

    public SequenceDaoBase(Context context) {
        super(context, Sequence.class);
    }
}
