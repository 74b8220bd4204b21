/*
 * Adds no members; implementers supply exactly the ILigneBonCommandeServiceBase contract, nothing
 * more.
 */
package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.ILigneBonCommandeServiceBase;

public interface ILigneBonCommandeService extends ILigneBonCommandeServiceBase {

}
