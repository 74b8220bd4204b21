/*
 * Declares nothing itself, so it offers only what IChargementServiceBase declares.
 */
package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.IChargementServiceBase;

public interface IChargementService extends IChargementServiceBase {

}
