/*
 * Adds no members; implementers supply exactly the IParametreServiceBase contract.
 */
package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.IParametreServiceBase;

public interface IParametreService extends IParametreServiceBase {

}
