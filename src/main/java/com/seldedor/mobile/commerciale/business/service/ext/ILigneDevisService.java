/*
 * Adds no members; implementers supply exactly the ILigneDevisServiceBase contract.
 */
package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.ILigneDevisServiceBase;

public interface ILigneDevisService extends ILigneDevisServiceBase {

}
