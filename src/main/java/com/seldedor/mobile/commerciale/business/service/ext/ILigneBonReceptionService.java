/*
 * Adds no members; implementers supply exactly the ILigneBonReceptionServiceBase contract, nothing
 * more.
 */
package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.ILigneBonReceptionServiceBase;

public interface ILigneBonReceptionService extends ILigneBonReceptionServiceBase {

}
