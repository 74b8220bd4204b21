package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.ITvaServiceBase;

/**
 * Extends ITvaServiceBase and declares no members of its own.
 */
public interface ITvaService extends ITvaServiceBase {

}
