/*
 * Gives Facture entities the AbstractDao operations with Integer ids, adding nothing.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.Facture;

public interface IFactureDaoBase extends AbstractDao<Facture, Integer>{

}
