/*
 * Adds no members; implementers supply exactly the IInventaireServiceBase contract.
 */
package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.IInventaireServiceBase;

public interface IInventaireService extends IInventaireServiceBase {

}
