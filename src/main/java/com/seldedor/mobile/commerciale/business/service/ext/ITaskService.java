package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.ITaskServiceBase;

/**
 * Extends ITaskServiceBase and declares no members of its own.
 */
public interface ITaskService extends ITaskServiceBase {

}
