/*
 * Gives GpsCoordonne entities the AbstractDao operations with Integer ids, adding nothing.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.GpsCoordonne;

public interface IGpsCoordonneDaoBase extends AbstractDao<GpsCoordonne, Integer>{

}
