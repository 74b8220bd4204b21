/*
 * Gives LigneProduitLivraiseTournee entities the AbstractDao operations with Integer ids, adding
 * no extra methods.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.LigneProduitLivraiseTournee;

public interface ILigneProduitLivraiseTourneeDaoBase extends AbstractDao<LigneProduitLivraiseTournee, Integer>{

}
