/*
 * TableRestaurant persistence contract adding nothing to AbstractDao's Integer-keyed operations.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.TableRestaurant;

public interface ITableRestaurantDaoBase extends AbstractDao<TableRestaurant, Integer> {

}
