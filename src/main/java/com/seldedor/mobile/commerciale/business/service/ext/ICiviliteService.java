/*
 * Adds no members; implementers supply exactly the ICiviliteServiceBase contract.
 */
package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.ICiviliteServiceBase;

public interface ICiviliteService extends ICiviliteServiceBase {

}
