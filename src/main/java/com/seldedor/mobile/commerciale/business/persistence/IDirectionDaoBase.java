/*
 * Gives Direction entities the AbstractDao operations with Integer ids, adding nothing.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.Direction;

public interface IDirectionDaoBase extends AbstractDao<Direction, Integer>{

}
