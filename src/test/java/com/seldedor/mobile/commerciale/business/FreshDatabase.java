package com.seldedor.mobile.commerciale.business;

import android.content.Context;
import android.os.AsyncTask;

import com.seldedor.mobile.commerciale.business.model.helper.DatabaseHelper;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.services.ServiceSynchronisation;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * DatabaseHelper, FactoryDAO and FactoryService are process-wide singletons, so under Robolectric
 * they would carry the previous test's database into the next one. This drops them, so that each
 * test opens, creates and seeds a new database in its own application's data directory.
 */
public final class FreshDatabase {

    /** The timers of the sync services that tests created: a device ends them with its process. */
    private static final List<Timer> TIMERS = new ArrayList<>();

    private FreshDatabase() {
    }

    /** Creates the sync service; its timer, which wakes every minute, ends when the next test starts. */
    public static ServiceSynchronisation syncService() {
        ServiceSynchronisation service = Robolectric.setupService(ServiceSynchronisation.class);
        try {
            Field timer = ServiceSynchronisation.class.getDeclaredField("timer");
            timer.setAccessible(true);
            TIMERS.add((Timer) timer.get(service));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return service;
    }

    public static Context context() {
        // A timer of an earlier test would reopen that test's database, or write into the new one.
        for (Timer timer : TIMERS) timer.cancel();
        TIMERS.clear();
        // A task the previous test left running would write into the new database: let it end first.
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        for (int i = 0; i < 200 && (tasks.getActiveCount() > 0 || !tasks.getQueue().isEmpty()); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        Context context = RuntimeEnvironment.getApplication();
        try {
            Field helper = DatabaseHelper.class.getDeclaredField("instance");
            helper.setAccessible(true);
            if (helper.get(null) != null) ((DatabaseHelper) helper.get(null)).close();
            helper.set(null, null);
            clear(FactoryDAO.class, "factoryDao");
            clear(FactoryService.class, "factoryService");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return context;
    }

    /** The application context, keeping the database the test already opened. */
    public static Context existing() {
        return RuntimeEnvironment.getApplication();
    }

    private static void clear(Class<?> owner, String name) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
