/*
 * Gives Role an Integer-keyed AbstractDaoImpl under IRoleDaoBase, and its only member is a
 * constructor forwarding the Context and entity class.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.Role;
import com.seldedor.mobile.commerciale.business.persistence.IRoleDaoBase;

public class RoleDaoBase extends AbstractDaoImpl<Role, Integer> implements IRoleDaoBase {

    public RoleDaoBase(Context context) {
        super(context, Role.class);
    }
}
