/*
 * Gives Personne entities the AbstractDao operations with Integer ids, adding nothing.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.Personne;

public interface IPersonneDaoBase extends AbstractDao<Personne, Integer>{

}
