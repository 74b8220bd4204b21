/*
 * Gives EtatTable entities the AbstractDao operations with Integer ids, adding nothing.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.EtatTable;

public interface IEtatTableDaoBase extends AbstractDao<EtatTable, Integer> {

}
