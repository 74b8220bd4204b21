/*
 * Declares nothing itself, so it offers only what ISecteurServiceBase declares.
 */
package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.ISecteurServiceBase;

public interface ISecteurService extends ISecteurServiceBase {

}
