/*
 * Declares nothing itself, so it offers only what ICauseRetourServiceBase declares.
 */
package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.ICauseRetourServiceBase;

public interface ICauseRetourService extends ICauseRetourServiceBase {

}
