/*
 * Joins ITourneeService to what TourneeServiceBase provides and adds no members; the constructor
 * only passes the Android Context to the base.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.ITourneeService;
import com.seldedor.mobile.commerciale.business.service.impl.TourneeServiceBase;

public class TourneeService extends TourneeServiceBase implements ITourneeService {

    public TourneeService(Context context) {
        super(context);
    }
}
