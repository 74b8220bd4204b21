/*
 * Gives BonReception entities the AbstractDao operations with Integer ids, adding nothing.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.BonReception;

public interface IBonReceptionDaoBase extends AbstractDao<BonReception, Integer>{

}
