/*
 * Binds the generic DAO base to User entities keyed by Integer, with no extra queries.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.User;
import com.seldedor.mobile.commerciale.business.persistence.IUserDaoBase;

public class UserDaoBase extends AbstractDaoImpl<User, Integer> implements IUserDaoBase {

    public UserDaoBase(Context context) {
        // The User class token is passed because generic type arguments are erased at runtime.
        super(context, User.class);
    }
}
