/*
 * Adds no members; implementers supply exactly the IFamillePrestationServiceBase contract, nothing
 * more.
 */
package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.IFamillePrestationServiceBase;

public interface IFamillePrestationService extends IFamillePrestationServiceBase {

}
