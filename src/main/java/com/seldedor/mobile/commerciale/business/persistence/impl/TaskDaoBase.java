/*
 * Binds the generic DAO base to Task entities keyed by Integer, with no extra queries.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.Task;
import com.seldedor.mobile.commerciale.business.persistence.ITaskDaoBase;

public class TaskDaoBase extends AbstractDaoImpl<Task, Integer> implements ITaskDaoBase {

    public TaskDaoBase(Context context) {
        // The Task class token is passed because generic type arguments are erased at runtime.
        super(context, Task.class);
    }
}
