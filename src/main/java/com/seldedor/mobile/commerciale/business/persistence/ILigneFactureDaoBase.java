/*
 * Gives LigneFacture entities the AbstractDao operations with Integer ids, adding nothing.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.LigneFacture;

public interface ILigneFactureDaoBase extends AbstractDao<LigneFacture, Integer>{

}
