/*
 * Joins ILigneProduitLivraiseTourneeService to what LigneProduitLivraiseTourneeServiceBase
 * provides and adds no members; the constructor only passes the Android Context to the base.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.ILigneProduitLivraiseTourneeService;
import com.seldedor.mobile.commerciale.business.service.impl.LigneProduitLivraiseTourneeServiceBase;

public class LigneProduitLivraiseTourneeService extends LigneProduitLivraiseTourneeServiceBase implements ILigneProduitLivraiseTourneeService {

    public LigneProduitLivraiseTourneeService(Context context) {
        super(context);
    }
}
