/*
 * Joins ISequenceService to what SequenceServiceBase provides and adds no members; the constructor
 * only passes the Android Context to the base.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.ISequenceService;
import com.seldedor.mobile.commerciale.business.service.impl.SequenceServiceBase;

public class SequenceService extends SequenceServiceBase implements ISequenceService {

    public SequenceService(Context context) {
        super(context);
    }
}
