/*
 * Adds no members; implementers supply exactly the IGpsCoordonneServiceBase contract.
 */
package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.IGpsCoordonneServiceBase;

public interface IGpsCoordonneService extends IGpsCoordonneServiceBase {

}
