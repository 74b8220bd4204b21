/*
 * Gives FactureAvoir entities the AbstractDao operations with Integer ids, adding nothing.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.FactureAvoir;

public interface IFactureAvoirDaoBase extends AbstractDao<FactureAvoir, Integer>{

}
