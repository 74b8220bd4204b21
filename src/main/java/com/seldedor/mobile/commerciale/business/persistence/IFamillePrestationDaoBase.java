/*
 * Gives FamillePrestation entities the AbstractDao operations with Integer ids, adding no methods.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.FamillePrestation;

public interface IFamillePrestationDaoBase extends AbstractDao<FamillePrestation, Integer> {

}
