/*
 * Gives Parametre entities the AbstractDao operations with Integer ids, adding nothing.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.Parametre;

public interface IParametreDaoBase extends AbstractDao<Parametre, Integer>{

}
