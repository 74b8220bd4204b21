/*
 * Gives BonRetour entities the AbstractDao operations with Integer ids, adding nothing.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.BonRetour;

public interface IBonRetourDaoBase extends AbstractDao<BonRetour, Integer>{

}
