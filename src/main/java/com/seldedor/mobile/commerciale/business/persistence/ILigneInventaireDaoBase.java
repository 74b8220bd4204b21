/*
 * Gives LigneInventaire entities the AbstractDao operations with Integer ids, adding nothing.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.LigneInventaire;

public interface ILigneInventaireDaoBase extends AbstractDao<LigneInventaire, Integer>{

}
