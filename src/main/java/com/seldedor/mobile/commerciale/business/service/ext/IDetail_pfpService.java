/*
 * Adds no members; implementers supply exactly the IDetail_pfpServiceBase contract.
 */
package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.IDetail_pfpServiceBase;

public interface IDetail_pfpService extends IDetail_pfpServiceBase {

}
