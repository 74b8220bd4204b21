/*
 * Adds no members; implementers supply exactly the ICompteServiceBase contract.
 */
package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.ICompteServiceBase;

public interface ICompteService extends ICompteServiceBase {

}
