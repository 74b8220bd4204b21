/*
 * Adds no members; implementers supply exactly the ILigneTierQuestionServiceBase contract, nothing
 * more.
 */
package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.ILigneTierQuestionServiceBase;

public interface ILigneTierQuestionService extends ILigneTierQuestionServiceBase {

}
