/*
 * Gives LigneBonSortie entities the AbstractDao operations with Integer ids, adding nothing.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.LigneBonSortie;

public interface ILigneBonSortieDaoBase extends AbstractDao<LigneBonSortie, Integer>{

}
