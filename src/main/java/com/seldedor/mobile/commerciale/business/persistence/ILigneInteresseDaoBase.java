/*
 * Gives LigneInteresse entities the AbstractDao operations with Integer ids, adding nothing.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.LigneInteresse;

public interface ILigneInteresseDaoBase  extends AbstractDao<LigneInteresse, Integer>{

}
