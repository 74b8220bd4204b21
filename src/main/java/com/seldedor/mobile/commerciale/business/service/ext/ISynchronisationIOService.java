/*
 * Adds no members; implementers supply exactly the ISynchronisationIOServiceBase contract, nothing
 * more.
 */
package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.ISynchronisationIOServiceBase;

public interface ISynchronisationIOService extends ISynchronisationIOServiceBase {

}
