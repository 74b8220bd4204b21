/*
 * Declares nothing itself, so it offers only what IBonReceptionServiceBase declares.
 */
package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.IBonReceptionServiceBase;

public interface IBonReceptionService extends IBonReceptionServiceBase {

}
