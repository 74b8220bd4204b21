/*
 * Gives LigneBonCommande entities the AbstractDao operations with Integer ids, adding no methods.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.LigneBonCommande;

public interface ILigneBonCommandeDaoBase extends  AbstractDao<LigneBonCommande, Integer>{

}
