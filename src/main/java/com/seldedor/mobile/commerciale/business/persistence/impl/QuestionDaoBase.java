/*
 * Gives Question an Integer-keyed AbstractDaoImpl under IQuestionDaoBase, and its only member is a
 * constructor forwarding the Context and entity class.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.Question;
import com.seldedor.mobile.commerciale.business.persistence.IQuestionDaoBase;

public class QuestionDaoBase extends AbstractDaoImpl<Question, Integer> implements IQuestionDaoBase {

    public QuestionDaoBase(Context context) {
        super(context, Question.class);
    }
}
