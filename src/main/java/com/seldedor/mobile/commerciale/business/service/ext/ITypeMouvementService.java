package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.ITypeMouvementServiceBase;

/**
 * Extends ITypeMouvementServiceBase and declares no members of its own.
 */
public interface ITypeMouvementService extends ITypeMouvementServiceBase {

}
