/*
 * Adds no members; implementers supply exactly the ISequenceServiceBase contract.
 */
package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.ISequenceServiceBase;

public interface ISequenceService extends ISequenceServiceBase {

}
