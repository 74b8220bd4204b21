/*
 * Adds no members; implementers supply exactly the IPrixUnitaireServiceBase contract.
 */
package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.IPrixUnitaireServiceBase;

public interface IPrixUnitaireService extends IPrixUnitaireServiceBase {

}
