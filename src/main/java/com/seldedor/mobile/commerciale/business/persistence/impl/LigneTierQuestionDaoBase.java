/*
 * Binds LigneTierQuestion with Integer keys to AbstractDaoImpl and ILigneTierQuestionDaoBase,
 * adding nothing beyond passing the Context and the entity class to the superclass.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.LigneTierQuestion;
import com.seldedor.mobile.commerciale.business.persistence.ILigneTierQuestionDaoBase;

public class LigneTierQuestionDaoBase extends AbstractDaoImpl<LigneTierQuestion, Integer> implements ILigneTierQuestionDaoBase {

    public LigneTierQuestionDaoBase(Context context) {
        super(context, LigneTierQuestion.class);
    }
}
