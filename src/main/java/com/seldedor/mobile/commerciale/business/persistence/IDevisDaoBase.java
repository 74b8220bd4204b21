/*
 * Gives Devis entities the AbstractDao operations with Integer ids, adding nothing.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.Devis;

public interface IDevisDaoBase extends AbstractDao<Devis, Integer> {

}
