/*
 * Gives Chargement entities the AbstractDao operations with Integer ids, adding nothing.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.Chargement;

public interface IChargementDaoBase  extends AbstractDao<Chargement, Integer> {

}
