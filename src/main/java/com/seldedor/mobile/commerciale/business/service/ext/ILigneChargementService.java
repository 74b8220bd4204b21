/*
 * Adds no members; implementers supply exactly the ILigneChargementServiceBase contract.
 */
package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.ILigneChargementServiceBase;

public interface ILigneChargementService extends ILigneChargementServiceBase {

}
