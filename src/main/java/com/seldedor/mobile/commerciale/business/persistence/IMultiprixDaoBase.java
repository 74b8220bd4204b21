/*
 * Gives Multiprix entities the AbstractDao operations with Integer ids, adding nothing.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.Multiprix;

public interface IMultiprixDaoBase  extends AbstractDao<Multiprix, Integer>{

}
