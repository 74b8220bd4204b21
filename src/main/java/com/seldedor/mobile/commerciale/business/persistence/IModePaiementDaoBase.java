/*
 * Gives ModePaiement entities the AbstractDao operations with Integer ids, adding nothing.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.ModePaiement;

public interface IModePaiementDaoBase extends AbstractDao<ModePaiement, Integer>{

}
