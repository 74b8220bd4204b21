/*
 * Societe persistence contract: the generic AbstractDao operations over Integer ids.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.Societe;

public interface ISocieteDaoBase extends AbstractDao<Societe, Integer> {

}
