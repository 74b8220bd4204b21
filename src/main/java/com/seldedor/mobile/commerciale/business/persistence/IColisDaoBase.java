/*
 * Gives Colis entities the AbstractDao operations with Integer ids, adding nothing.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.Colis;

public interface IColisDaoBase extends AbstractDao<Colis, Integer>{

}
