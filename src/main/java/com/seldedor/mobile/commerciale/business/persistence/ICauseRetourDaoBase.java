/*
 * Gives CauseRetour entities the AbstractDao operations with Integer ids, adding nothing.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.CauseRetour;

public interface ICauseRetourDaoBase  extends AbstractDao<CauseRetour, Integer> {

}
