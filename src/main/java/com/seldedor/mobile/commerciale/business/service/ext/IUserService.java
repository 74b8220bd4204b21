package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.IUserServiceBase;

/**
 * Extends IUserServiceBase and declares no members of its own.
 */
public interface IUserService extends IUserServiceBase {

}
