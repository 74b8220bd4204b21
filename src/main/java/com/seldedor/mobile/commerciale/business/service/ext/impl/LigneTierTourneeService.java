/*
 * Joins ILigneTierTourneeService to what LigneTierTourneeServiceBase provides and adds no members;
 * the constructor only passes the Android Context to the base.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.ILigneTierTourneeService;
import com.seldedor.mobile.commerciale.business.service.impl.LigneTierTourneeServiceBase;

public class LigneTierTourneeService extends LigneTierTourneeServiceBase implements ILigneTierTourneeService {

    public LigneTierTourneeService(Context context) {
        super(context);
    }
}
