/*
 * Declares nothing itself, so it offers only what ISocieteServiceBase declares.
 */
package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.ISocieteServiceBase;

public interface ISocieteService extends ISocieteServiceBase {

}
