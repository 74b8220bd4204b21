package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.Prestation;

/**
 * Prestation is the only entity here whose DAO adds a query beyond AbstractDao.
 */
public interface IPrestationDaoBase extends AbstractDao<Prestation, Integer> {
	/**
	 * Takes a raw SELECT query and returns a plain int, so there is no null result to check.
	 */
	int getCount(String query);
}
