/*
 * Gives Departement entities the AbstractDao operations with Integer ids, adding nothing.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.Departement;

public interface IDepartementDaoBase extends AbstractDao<Departement, Integer>{

}
