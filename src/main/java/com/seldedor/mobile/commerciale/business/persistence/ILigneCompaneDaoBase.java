/*
 * Gives LigneCompane entities the AbstractDao operations with Integer ids, adding nothing.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.LigneCompane;

public interface ILigneCompaneDaoBase extends AbstractDao<LigneCompane, Integer> {

}
