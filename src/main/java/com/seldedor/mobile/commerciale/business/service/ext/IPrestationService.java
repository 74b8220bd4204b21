/*
 * Declares nothing itself, so it offers only what IPrestationServiceBase declares.
 */
package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.IPrestationServiceBase;

public interface IPrestationService extends IPrestationServiceBase {

}
