/*
 * Role persistence contract: all generic AbstractDao operations, keyed by Integer id.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.Role;

public interface IRoleDaoBase extends AbstractDao<Role, Integer> {

}
