/*
 * Adds no members; implementers supply exactly the IDevisServiceBase contract.
 */
package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.IDevisServiceBase;

public interface IDevisService extends IDevisServiceBase {

}
