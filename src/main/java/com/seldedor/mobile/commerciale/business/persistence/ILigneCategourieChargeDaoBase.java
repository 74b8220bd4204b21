/*
 * Gives LigneCategourieCharge entities the AbstractDao operations with Integer ids, adding no
 * methods.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.LigneCategourieCharge;

public interface ILigneCategourieChargeDaoBase extends AbstractDao<LigneCategourieCharge, Integer>{

}
