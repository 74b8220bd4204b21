/*
 * Declares nothing itself, so it offers callers only what IStatistiquesTourneeServiceBase
 * declares.
 */
package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.IStatistiquesTourneeServiceBase;

public interface IStatistiquesTourneeService extends IStatistiquesTourneeServiceBase {

}
