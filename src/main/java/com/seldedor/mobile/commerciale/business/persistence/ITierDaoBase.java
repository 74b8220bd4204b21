/*
 * Tier persistence contract, inheriting every AbstractDao operation with Integer keys.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.Tier;

public interface ITierDaoBase extends AbstractDao<Tier, Integer> {

}
