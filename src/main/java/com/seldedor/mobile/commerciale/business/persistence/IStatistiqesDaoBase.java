/*
 * Statistiques persistence contract, inheriting every AbstractDao operation with Integer keys.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.Statistiques;

public interface IStatistiqesDaoBase extends AbstractDao<Statistiques, Integer> {

}
