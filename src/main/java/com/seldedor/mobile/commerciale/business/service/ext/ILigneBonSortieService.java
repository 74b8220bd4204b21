/*
 * Adds no members; implementers supply exactly the ILigneBonSortieServiceBase contract.
 */
package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.ILigneBonSortieServiceBase;

public interface ILigneBonSortieService extends ILigneBonSortieServiceBase {

}
