/*
 * Adds no members; implementers supply exactly the IReponseServiceBase contract.
 */
package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.IReponseServiceBase;

public interface IReponseService extends IReponseServiceBase {

}
