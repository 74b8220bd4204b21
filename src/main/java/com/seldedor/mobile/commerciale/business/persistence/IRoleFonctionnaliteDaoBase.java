/*
 * RoleFonctionnalite persistence contract, inheriting every AbstractDao operation with Integer
 * keys.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.RoleFonctionnalite;

public interface IRoleFonctionnaliteDaoBase extends AbstractDao<RoleFonctionnalite, Integer> {

}
