/*
 * SynchronisationIO persistence contract: the AbstractDao operations with Integer ids, nothing
 * added.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.SynchronisationIO;

public interface ISynchronisationIODaoBase extends AbstractDao<SynchronisationIO, Integer> {

}
