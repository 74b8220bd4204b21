/*
 * Gives Inventaire entities the AbstractDao operations with Integer ids, adding nothing.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.Inventaire;

public interface IInventaireDaoBase  extends AbstractDao<Inventaire, Integer>{

}
