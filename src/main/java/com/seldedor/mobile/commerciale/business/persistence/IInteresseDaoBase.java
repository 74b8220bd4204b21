/*
 * Gives Interesse entities the AbstractDao operations with Integer ids, adding nothing.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.Interesse;

public interface IInteresseDaoBase extends AbstractDao<Interesse, Integer>{

}
