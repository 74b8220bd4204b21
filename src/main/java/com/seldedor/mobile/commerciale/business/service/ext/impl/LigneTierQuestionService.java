/*
 * Joins ILigneTierQuestionService to what LigneTierQuestionServiceBase provides and adds no
 * members; the constructor only passes the Android Context to the base.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.ILigneTierQuestionService;
import com.seldedor.mobile.commerciale.business.service.impl.LigneTierQuestionServiceBase;

public class LigneTierQuestionService extends LigneTierQuestionServiceBase implements ILigneTierQuestionService {

    public LigneTierQuestionService(Context context) {
        super(context);
    }
}
