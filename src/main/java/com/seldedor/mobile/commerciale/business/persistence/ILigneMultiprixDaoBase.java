/*
 * Gives LigneMultiprix entities the AbstractDao operations with Integer ids, adding nothing.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.LigneMultiprix;

public interface ILigneMultiprixDaoBase extends AbstractDao<LigneMultiprix, Integer>{

}
