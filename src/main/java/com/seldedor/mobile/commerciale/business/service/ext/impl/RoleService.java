/*
 * Joins IRoleService to what RoleServiceBase provides and adds no members; the constructor only
 * passes the Android Context to the base.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.IRoleService;
import com.seldedor.mobile.commerciale.business.service.impl.RoleServiceBase;

public class RoleService extends RoleServiceBase implements IRoleService {

    public RoleService(Context context) {
        super(context);
    }
}
