/*
 * Joins ITaskService to what TaskSeviceBase provides and adds no members; the constructor only
 * passes the Android Context to the base.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.ITaskService;
import com.seldedor.mobile.commerciale.business.service.impl.TaskSeviceBase;

public class TaskService extends TaskSeviceBase implements ITaskService {

    public TaskService(Context context) {
        super(context);
    }
}
