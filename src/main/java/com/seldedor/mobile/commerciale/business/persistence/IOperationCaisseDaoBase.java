/*
 * Gives OperationCaisse entities the AbstractDao operations with Integer ids, adding nothing.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.OperationCaisse;

public interface IOperationCaisseDaoBase  extends AbstractDao<OperationCaisse, Integer>{

}
