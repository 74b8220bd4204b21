/*
 * Gives Detail_prestation entities the AbstractDao operations with Integer ids, adding no methods.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.Detail_prestation;

public interface IDetail_prestationDaoBase extends AbstractDao<Detail_prestation, Integer> {

}
