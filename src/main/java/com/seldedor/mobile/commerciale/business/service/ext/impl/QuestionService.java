/*
 * Joins IQuestionService to what QuestionServiceBase provides and adds no members; the constructor
 * only passes the Android Context to the base.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.IQuestionService;
import com.seldedor.mobile.commerciale.business.service.impl.QuestionServiceBase;

public class QuestionService extends QuestionServiceBase implements IQuestionService {

    public QuestionService(Context context) {
        super(context);
    }
}
