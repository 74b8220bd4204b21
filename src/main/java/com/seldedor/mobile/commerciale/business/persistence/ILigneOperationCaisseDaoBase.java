/*
 * Gives LigneOperationCaisse entities the AbstractDao operations with Integer ids, adding no
 * methods.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.LigneOperationCaisse;

public interface ILigneOperationCaisseDaoBase extends AbstractDao<LigneOperationCaisse, Integer>{

}
