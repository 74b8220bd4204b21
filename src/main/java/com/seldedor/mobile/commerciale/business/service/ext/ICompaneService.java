/*
 * Declares nothing itself, so it offers only what ICompaneServiceBase declares.
 */
package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.ICompaneServiceBase;

public interface ICompaneService extends ICompaneServiceBase {

}
