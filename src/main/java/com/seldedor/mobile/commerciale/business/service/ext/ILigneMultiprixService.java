/*
 * Declares nothing itself, so it offers only what ILigneMultiprixServiceBase declares.
 */
package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.ILigneMultiprixServiceBase;

public interface ILigneMultiprixService extends ILigneMultiprixServiceBase {

}
