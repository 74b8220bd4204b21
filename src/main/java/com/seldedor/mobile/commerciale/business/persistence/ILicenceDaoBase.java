/*
 * Gives Licence entities the AbstractDao operations with Integer ids, adding nothing.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.Licence;

public interface ILicenceDaoBase extends AbstractDao<Licence, Integer> {

}
