/*
 * Adds no members; implementers supply exactly the ICreanceClientsServiceBase contract.
 */
package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.ICreanceClientsServiceBase;

public interface ICreanceClientsService extends ICreanceClientsServiceBase {

}
