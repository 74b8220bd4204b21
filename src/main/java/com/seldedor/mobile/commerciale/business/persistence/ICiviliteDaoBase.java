package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.Civilite;

/**
 * DAO for the Civilite entity.
 *
 */
public interface ICiviliteDaoBase extends AbstractDao<Civilite, Integer> {


}
