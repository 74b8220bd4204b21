/*
 * Adds no members; implementers supply exactly the IFactureAvoirServiceBase contract.
 */
package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.IFactureAvoirServiceBase;

public interface IFactureAvoirService extends IFactureAvoirServiceBase {

}
