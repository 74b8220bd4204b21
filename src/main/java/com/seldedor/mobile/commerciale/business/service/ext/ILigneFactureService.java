/*
 * Adds no members; implementers supply exactly the ILigneFactureServiceBase contract.
 */
package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.ILigneFactureServiceBase;

public interface ILigneFactureService extends ILigneFactureServiceBase {

}
