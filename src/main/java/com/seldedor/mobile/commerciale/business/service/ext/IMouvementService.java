/*
 * Declares nothing itself, so it offers only what IMouvementServiceBase declares.
 */
package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.IMouvementServiceBase;

public interface IMouvementService extends IMouvementServiceBase {

}
