/*
 * Gives LigneBonLivraison entities the AbstractDao operations with Integer ids, adding no methods.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.LigneBonLivraison;

public interface ILigneBonLivraisonDaoBase extends AbstractDao<LigneBonLivraison, Integer>{

}
