/*
 * Declares nothing itself, so it offers only what IFonctionnaliteServiceBase declares.
 */
package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.IFonctionnaliteServiceBase;

public interface IFonctionnaliteService extends IFonctionnaliteServiceBase {

}
