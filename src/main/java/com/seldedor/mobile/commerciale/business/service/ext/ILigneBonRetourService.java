/*
 * Declares nothing itself, so it offers only what ILigneBonRetourServiceBase declares.
 */
package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.ILigneBonRetourServiceBase;

public interface ILigneBonRetourService extends ILigneBonRetourServiceBase {

}
