/*
 * Adds no members; implementers supply exactly the IEtatCommercialeServiceBase contract.
 */
package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.IEtatCommercialeServiceBase;

public interface IEtatCommercialeService extends IEtatCommercialeServiceBase {

}
