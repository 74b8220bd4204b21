/*
 * Adds no members; implementers supply exactly the IModePaiementServiceBase contract.
 */
package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.IModePaiementServiceBase;

public interface IModePaiementService extends IModePaiementServiceBase {

}
