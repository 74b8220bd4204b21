package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.IValeurStockServiceBase;

/**
 * Extends IValeurStockServiceBase and declares no members of its own.
 */
public interface IValeurStockService extends IValeurStockServiceBase {

}
