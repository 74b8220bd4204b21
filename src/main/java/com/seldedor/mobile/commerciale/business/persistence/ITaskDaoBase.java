/*
 * Task persistence contract: the generic AbstractDao operations over Integer ids.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.Task;

public interface ITaskDaoBase extends AbstractDao<Task, Integer> {

}
