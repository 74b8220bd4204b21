/*
 * Gives ClotureCaisse entities the AbstractDao operations with Integer ids, adding nothing.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.ClotureCaisse;

public interface IClotureCaisseDaoBase extends AbstractDao<ClotureCaisse, Integer>{

}
