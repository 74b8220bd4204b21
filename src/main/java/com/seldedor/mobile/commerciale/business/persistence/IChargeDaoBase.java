/*
 * Gives Charge entities the AbstractDao operations with Integer ids, adding nothing.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.Charge;

public interface IChargeDaoBase  extends AbstractDao<Charge, Integer> {

}
