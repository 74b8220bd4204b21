package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.ITourneeServiceBase;

/**
 * Extends ITourneeServiceBase and declares no members of its own.
 */
public interface ITourneeService extends ITourneeServiceBase {

}
