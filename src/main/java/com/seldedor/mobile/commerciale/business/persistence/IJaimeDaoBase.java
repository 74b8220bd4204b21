/*
 * Gives Jaime entities the AbstractDao operations with Integer ids, adding nothing.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.Jaime;

public interface IJaimeDaoBase extends AbstractDao<Jaime, Integer>{

}
