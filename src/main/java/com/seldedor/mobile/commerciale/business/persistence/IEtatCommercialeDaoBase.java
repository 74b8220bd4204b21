/*
 * Gives EtatCommerciale entities the AbstractDao operations with Integer ids, adding nothing.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.EtatCommerciale;

public interface IEtatCommercialeDaoBase extends AbstractDao<EtatCommerciale, Integer> {

}
