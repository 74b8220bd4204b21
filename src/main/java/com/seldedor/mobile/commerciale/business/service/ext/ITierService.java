package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.ITierServiceBase;

/**
 * Extends ITierServiceBase and declares no members of its own.
 */
public interface ITierService extends ITierServiceBase {

}
