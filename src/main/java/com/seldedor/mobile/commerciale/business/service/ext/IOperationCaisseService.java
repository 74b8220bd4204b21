/*
 * Adds no members; implementers supply exactly the IOperationCaisseServiceBase contract.
 */
package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.IOperationCaisseServiceBase;

public interface IOperationCaisseService extends IOperationCaisseServiceBase {

}
