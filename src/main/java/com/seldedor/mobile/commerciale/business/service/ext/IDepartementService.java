/*
 * Declares nothing itself, so it offers only what IDepartementServiceBase declares.
 */
package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.IDepartementServiceBase;

public interface IDepartementService extends IDepartementServiceBase {

}
