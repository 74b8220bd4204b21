/*
 * Declares nothing itself, so it offers only what IDetailPFAServiceBase declares.
 */
package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.IDetailPFAServiceBase;

public interface IDetailPFAService extends IDetailPFAServiceBase {

}
