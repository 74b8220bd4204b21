/*
 * Gives Etat entities the AbstractDao operations with Integer ids, adding nothing.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.Etat;

public interface IEtatDaoBase extends AbstractDao<Etat, Integer> {

}
