/*
 * Declares nothing itself, so it offers only what IDetail_prestationServiceBase declares to
 * callers.
 */
package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.IDetail_prestationServiceBase;

public interface IDetail_prestationService extends IDetail_prestationServiceBase {

}
