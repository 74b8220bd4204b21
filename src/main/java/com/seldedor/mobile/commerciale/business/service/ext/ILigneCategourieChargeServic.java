/*
 * Declares nothing itself, so it offers callers only what ILigneCategourieChargeServiceBase
 * declares.
 */
package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.ILigneCategourieChargeServiceBase;

public interface ILigneCategourieChargeServic extends ILigneCategourieChargeServiceBase {

}
