/*
 * Gives LigneChargement entities the AbstractDao operations with Integer ids, adding nothing.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.LigneChargement;

public interface ILigneChargementDaoBase extends AbstractDao<LigneChargement, Integer>{

}
