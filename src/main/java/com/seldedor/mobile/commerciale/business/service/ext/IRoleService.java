/*
 * Adds no members; implementers supply exactly the IRoleServiceBase contract.
 */
package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.IRoleServiceBase;

public interface IRoleService extends IRoleServiceBase {

}
