/*
 * Adds no members; implementers supply exactly the IEtatTableServiceBase contract.
 */
package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.IEtatTableServiceBase;

public interface IEtatTableService extends IEtatTableServiceBase {

}
