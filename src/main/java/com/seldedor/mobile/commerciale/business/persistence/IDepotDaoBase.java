/*
 * Gives DepotBO entities the AbstractDao operations with Integer ids, adding nothing.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.DepotBO;

public interface IDepotDaoBase extends AbstractDao<DepotBO, Integer> {

}
