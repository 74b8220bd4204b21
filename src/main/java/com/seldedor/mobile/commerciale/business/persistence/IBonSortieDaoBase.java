/*
 * Gives BonSortie entities the AbstractDao operations with Integer ids, adding nothing.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.BonSortie;

public interface IBonSortieDaoBase extends AbstractDao<BonSortie, Integer>{

}
