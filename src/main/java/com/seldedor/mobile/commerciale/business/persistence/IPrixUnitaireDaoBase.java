/*
 * Gives PrixUnitaire entities the AbstractDao operations with Integer ids, adding nothing.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.PrixUnitaire;

public interface IPrixUnitaireDaoBase extends AbstractDao<PrixUnitaire, Integer>{

}
