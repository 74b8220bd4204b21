/*
 * Declares nothing itself, so it offers only what ILicenceServiceBase declares.
 */
package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.ILicenceServiceBase;

public interface ILicenceService extends ILicenceServiceBase {

}
