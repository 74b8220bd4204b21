/*
 * Declares nothing itself, so it offers only what IContenuEmailServiceBase declares.
 */
package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.IContenuEmailServiceBase;

public interface IContenuEmailService extends IContenuEmailServiceBase {

}
