/*
 * Adds no members; implementers supply exactly the IMultiprixServiceBase contract.
 */
package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.IMultiprixServiceBase;

public interface IMultiprixService extends IMultiprixServiceBase {

}
