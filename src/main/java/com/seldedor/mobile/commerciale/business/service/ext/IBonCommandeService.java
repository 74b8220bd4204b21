/*
 * Declares nothing itself, so it offers only what IBonCommandeServiceBase declares.
 */
package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.IBonCommandeServiceBase;

public interface IBonCommandeService extends IBonCommandeServiceBase {

}
