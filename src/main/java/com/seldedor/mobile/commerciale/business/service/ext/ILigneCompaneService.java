/*
 * Declares nothing itself, so it offers only what ILigneCompaneServiceBase declares.
 */
package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.ILigneCompaneServiceBase;

public interface ILigneCompaneService extends ILigneCompaneServiceBase {

}
