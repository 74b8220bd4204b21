/*
 * Adds no members; implementers supply exactly the IChargeServiceBase contract.
 */
package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.IChargeServiceBase;

public interface IChargeService extends IChargeServiceBase {

}
