/*
 * Declares nothing itself, so it offers only what IInteresseServiceBase declares.
 */
package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.IInteresseServiceBase;

public interface IInteresseService extends IInteresseServiceBase {

}
