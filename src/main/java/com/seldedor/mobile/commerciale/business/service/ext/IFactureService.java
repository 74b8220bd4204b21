/*
 * Declares nothing itself, so it offers only what IFactureServiceBase declares.
 */
package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.IFactureServiceBase;

public interface IFactureService extends IFactureServiceBase {

}
