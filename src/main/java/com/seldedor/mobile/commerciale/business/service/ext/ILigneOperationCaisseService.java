/*
 * Adds no members; implementers supply exactly the ILigneOperationCaisseServiceBase contract,
 * nothing more.
 */
package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.ILigneOperationCaisseServiceBase;

public interface ILigneOperationCaisseService extends ILigneOperationCaisseServiceBase {

}
