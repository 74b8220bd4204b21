/*
 * Declares nothing itself, so it offers only what IPaiementServiceBase declares.
 */
package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.IPaiementServiceBase;

public interface IPaiementService extends IPaiementServiceBase {

}
