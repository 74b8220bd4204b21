/*
 * Adds no members; implementers supply exactly the IBonLivraisonServiceBase contract.
 */
package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.IBonLivraisonServiceBase;

public interface IBonLivraisonService extends IBonLivraisonServiceBase {

}
