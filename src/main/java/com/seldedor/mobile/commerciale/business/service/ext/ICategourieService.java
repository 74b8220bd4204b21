/*
 * Adds no members; implementers supply exactly the ICategourieServiceBase contract.
 */
package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.ICategourieServiceBase;

public interface ICategourieService extends ICategourieServiceBase {

}
