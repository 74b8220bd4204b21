/*
 * Declares nothing itself, so it offers only what IClotureCaisseServiceBase declares.
 */
package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.IClotureCaisseServiceBase;

public interface IClotureCaisseService extends IClotureCaisseServiceBase {

}
