/*
 * Adds no members; implementers supply exactly the IDepotServiceBase contract.
 */
package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.IDepotServiceBase;

public interface IDepotService extends IDepotServiceBase {

}
