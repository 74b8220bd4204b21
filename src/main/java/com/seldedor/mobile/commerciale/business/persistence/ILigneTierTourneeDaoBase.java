/*
 * Gives LigneTierTournee entities the AbstractDao operations with Integer ids, adding nothing.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.LigneTierTournee;

public interface ILigneTierTourneeDaoBase extends AbstractDao<LigneTierTournee, Integer>{

}
