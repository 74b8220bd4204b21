/*
 * Gives Reponse entities the AbstractDao operations with Integer ids, adding nothing.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.Reponse;

public interface IReponseDaoBase extends AbstractDao<Reponse, Integer>{

}
