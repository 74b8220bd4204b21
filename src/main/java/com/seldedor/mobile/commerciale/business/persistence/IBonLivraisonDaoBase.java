/*
 * Gives BonLivraison entities the AbstractDao operations with Integer ids, adding nothing.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.BonLivraison;

public interface IBonLivraisonDaoBase extends AbstractDao<BonLivraison, Integer>{

}
