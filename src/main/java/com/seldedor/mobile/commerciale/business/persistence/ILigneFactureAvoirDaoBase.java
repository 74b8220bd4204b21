/*
 * Gives LigneFactureAvoir entities the AbstractDao operations with Integer ids, adding no methods.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.LigneFactureAvoir;

public interface ILigneFactureAvoirDaoBase extends AbstractDao<LigneFactureAvoir, Integer>{

}
