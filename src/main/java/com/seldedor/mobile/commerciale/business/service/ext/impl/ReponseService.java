/*
 * Joins IReponseService to what ReponseServiceBase provides and adds no members; the constructor
 * only passes the Android Context to the base.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.IReponseService;
import com.seldedor.mobile.commerciale.business.service.impl.ReponseServiceBase;

public class ReponseService extends ReponseServiceBase implements IReponseService {

    public ReponseService(Context context) {
        super(context);
    }
}
