/*
 * Gives Categourie entities the AbstractDao operations with Integer ids, adding nothing.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.Categourie;

public interface ICategourieDaoBase extends AbstractDao<Categourie, Integer>{

}
