package com.seldedor.mobile.commerciale.business.view.SyncAdapter;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Define a Service that returns an IBinder for the sync adapter class, allowing the
 * sync adapter framework to call onPerformSync().
 */
public class SyncService extends Service {
    /**
     * SyncAdapter instance
     */
    private static SyncAdapter syncAdapter = null;
    /**
     * Lock object
     */
    private static final Object LOCK = new Object();

    /**
     * Creates the sync adapter
     */
    @Override
    public void onCreate() {
        synchronized (LOCK) {
            syncAdapter = new SyncAdapter(this, false);
        }
    }

    /**
     * IBinder instance
     *
     * @param intent
     * @return the sync adapter binder
     */
    @Override
    public IBinder onBind(Intent intent) {
        return syncAdapter.getSyncAdapterBinder();
    }
}
