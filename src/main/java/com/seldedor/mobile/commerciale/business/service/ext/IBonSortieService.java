/*
 * Declares nothing itself, so it offers only what IBonSortieServiceBase declares.
 */
package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.IBonSortieServiceBase;

public interface IBonSortieService extends IBonSortieServiceBase {

}
