/*
 * Gives LigneBonRetour entities the AbstractDao operations with Integer ids, adding nothing.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.LigneBonRetour;

public interface ILigneBonRetourDaoBase extends AbstractDao<LigneBonRetour, Integer>{

}
