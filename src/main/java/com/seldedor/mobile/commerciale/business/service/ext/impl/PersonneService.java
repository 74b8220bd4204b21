/*
 * Joins IPersonneService to what PersonneServiceBase provides and adds no members; the constructor
 * only passes the Android Context to the base.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.IPersonneService;
import com.seldedor.mobile.commerciale.business.service.impl.PersonneServiceBase;

public class PersonneService extends PersonneServiceBase implements IPersonneService {

    public PersonneService(Context context) {
        super(context);
    }
}
