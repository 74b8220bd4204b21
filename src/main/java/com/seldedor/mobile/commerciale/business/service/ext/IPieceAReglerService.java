/*
 * Adds no members; implementers supply exactly the IPieceAReglerServiceBase contract.
 */
package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.IPieceAReglerServiceBase;

public interface IPieceAReglerService extends IPieceAReglerServiceBase {

}
