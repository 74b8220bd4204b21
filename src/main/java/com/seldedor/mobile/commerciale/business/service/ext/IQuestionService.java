/*
 * Declares nothing itself, so it offers only what IQuestionServiceBase declares.
 */
package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.IQuestionServiceBase;

public interface IQuestionService extends IQuestionServiceBase {

}
