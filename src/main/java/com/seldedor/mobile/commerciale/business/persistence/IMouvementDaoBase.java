/*
 * Gives Mouvement entities the AbstractDao operations with Integer ids, adding nothing.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.Mouvement;

public interface IMouvementDaoBase  extends AbstractDao<Mouvement, Integer>{

}
