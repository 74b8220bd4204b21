/*
 * Gives LigneDevis entities the AbstractDao operations with Integer ids, adding nothing.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.LigneDevis;

public interface ILigneDevisDaoBase extends AbstractDao<LigneDevis, Integer> {

}
