/*
 * Declares nothing itself, so it offers only what ILigneInteresseServiceBase declares.
 */
package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.ILigneInteresseServiceBase;

public interface ILigneInteresseService extends ILigneInteresseServiceBase {

}
