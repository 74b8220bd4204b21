/*
 * Declares nothing itself, so it offers only what INotificationServiceBase declares.
 */
package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.INotificationServiceBase;

public interface INotificationService extends INotificationServiceBase {

}
