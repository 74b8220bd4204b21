/*
 * Declares nothing itself, so it offers only what IEtatServiceBase declares.
 */
package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.IEtatServiceBase;

public interface IEtatService extends IEtatServiceBase {

}
