/*
 * Adds no members; implementers supply exactly the IBonRetourServiceBase contract.
 */
package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.IBonRetourServiceBase;

public interface IBonRetourService extends IBonRetourServiceBase {

}
