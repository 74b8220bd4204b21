/*
 * CreanceClients DAO keyed by Integer: the constructor only supplies the entity class, so every
 * read, write and batch comes from AbstractDaoImpl.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.CreanceClients;
import com.seldedor.mobile.commerciale.business.persistence.ICreanceClientsDaoBase;

public class CreanceClientsDaoBase extends AbstractDaoImpl<CreanceClients, Integer> implements ICreanceClientsDaoBase {

    public CreanceClientsDaoBase(Context context) {
        super(context, CreanceClients.class);
    }
}
