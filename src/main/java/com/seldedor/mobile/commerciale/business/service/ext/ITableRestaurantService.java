/*
 * Extends ITableRestaurantServiceBase and declares no members of its own.
 */
package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.ITableRestaurantServiceBase;

public interface ITableRestaurantService extends ITableRestaurantServiceBase {

}
