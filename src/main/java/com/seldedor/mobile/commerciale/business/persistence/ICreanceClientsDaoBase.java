/*
 * Gives CreanceClients entities the AbstractDao operations with Integer ids, adding nothing.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.CreanceClients;

public interface ICreanceClientsDaoBase extends AbstractDao<CreanceClients, Integer>{

}
