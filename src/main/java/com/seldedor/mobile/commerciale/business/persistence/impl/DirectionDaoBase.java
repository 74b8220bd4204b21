/*
 * Direction DAO with Integer ids, delegating everything to AbstractDaoImpl through the Dao fetched
 * when the object is built.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.Direction;
import com.seldedor.mobile.commerciale.business.persistence.IDirectionDaoBase;

public class DirectionDaoBase extends AbstractDaoImpl<Direction, Integer> implements IDirectionDaoBase {

    public DirectionDaoBase(Context context) {
        super(context, Direction.class);
    }
}
