/*
 * Adds no members; implementers supply exactly the IColisServiceBase contract.
 */
package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.IColisServiceBase;

public interface IColisService extends IColisServiceBase {

}
