/*
 * Gives Compte entities the AbstractDao operations with Integer ids, adding nothing.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.Compte;

public interface ICompteDaoBase extends AbstractDao<Compte, Integer>{

}
