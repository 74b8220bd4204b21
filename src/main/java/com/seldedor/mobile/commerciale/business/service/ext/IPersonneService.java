/*
 * Declares nothing itself, so it offers only what IPersonneServiceBase declares.
 */
package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.IPersonneServiceBase;

public interface IPersonneService extends IPersonneServiceBase {

}
