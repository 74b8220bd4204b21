/*
 * Joins IUserService to what UserServiceBase provides and adds no members; the constructor only
 * passes the Android Context to the base.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.IUserService;
import com.seldedor.mobile.commerciale.business.service.impl.UserServiceBase;

public class UserService extends UserServiceBase implements IUserService {

    public UserService(Context context) {
        super(context);
    }
}
