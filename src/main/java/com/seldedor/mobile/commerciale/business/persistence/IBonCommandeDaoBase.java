/*
 * Gives BonCommande entities the AbstractDao operations with Integer ids, adding nothing.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.BonCommande;

public interface IBonCommandeDaoBase extends AbstractDao<BonCommande, Integer>{

}
