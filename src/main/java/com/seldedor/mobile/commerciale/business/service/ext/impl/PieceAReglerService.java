/*
 * Joins IPieceAReglerService to what PieceAReglerServiceBase provides and adds no members; the
 * constructor only passes the Android Context to the base.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.IPieceAReglerService;
import com.seldedor.mobile.commerciale.business.service.impl.PieceAReglerServiceBase;

public class PieceAReglerService extends PieceAReglerServiceBase implements IPieceAReglerService {

    public PieceAReglerService(Context context) {
        super(context);
    }
}
