/*
 * Gives LigneBonReception entities the AbstractDao operations with Integer ids, adding no methods.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.LigneBonReception;

public interface ILigneBonReceptionDaoBase extends AbstractDao<LigneBonReception, Integer>{

}
