/*
 * Adds no members; implementers supply exactly the ILigneInventaireServiceBase contract.
 */
package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.ILigneInventaireServiceBase;

public interface ILigneInventaireService extends ILigneInventaireServiceBase {

}
