/*
 * Gives PieceARegler entities the AbstractDao operations with Integer ids, adding nothing.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.PieceARegler;

public interface IPieceAReglerDaoBase extends AbstractDao<PieceARegler, Integer>{

}
