/*
 * Tournee persistence contract: all generic AbstractDao operations, keyed by Integer id.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.Tournee;

public interface ITourneeDaoBase extends AbstractDao<Tournee, Integer> {

}
