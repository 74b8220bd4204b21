/*
 * Declares nothing itself, so it offers callers only what ILigneTierTourneeServiceBase declares.
 */
package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.ILigneTierTourneeServiceBase;

public interface ILigneTierTourneeService extends ILigneTierTourneeServiceBase {

}
