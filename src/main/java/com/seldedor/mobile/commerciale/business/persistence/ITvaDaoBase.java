/*
 * Tva persistence contract: the AbstractDao operations with Integer ids, nothing added.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.Tva;

public interface ITvaDaoBase extends AbstractDao<Tva, Integer> {

}
