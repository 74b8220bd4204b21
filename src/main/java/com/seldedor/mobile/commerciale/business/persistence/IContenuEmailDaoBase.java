/*
 * Gives ContenuEmail entities the AbstractDao operations with Integer ids, adding nothing.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.ContenuEmail;

public interface IContenuEmailDaoBase extends AbstractDao<ContenuEmail, Integer>{

}
