/*
 * Declares nothing itself, so it offers only what IDirectionServiceBase declares.
 */
package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.IDirectionServiceBase;

public interface IDirectionService extends IDirectionServiceBase {

}
