/*
 * Gives Compane entities the AbstractDao operations with Integer ids, adding nothing.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.Compane;

public interface ICompaneDaoBase  extends AbstractDao<Compane, Integer> {

}
