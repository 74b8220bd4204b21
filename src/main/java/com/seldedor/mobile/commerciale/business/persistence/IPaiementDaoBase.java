/*
 * Gives Paiement entities the AbstractDao operations with Integer ids, adding nothing.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.Paiement;

public interface IPaiementDaoBase    extends AbstractDao<Paiement, Integer>{

}
