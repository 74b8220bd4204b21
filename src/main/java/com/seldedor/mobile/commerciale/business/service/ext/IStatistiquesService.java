/*
 * Adds no members; implementers supply exactly the IStatistiquesServiceBase contract.
 */
package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.IStatistiquesServiceBase;

public interface IStatistiquesService extends IStatistiquesServiceBase {

}
