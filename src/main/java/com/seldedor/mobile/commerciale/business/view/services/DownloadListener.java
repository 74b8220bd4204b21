/*
 * Renames a downloaded map once a download finishes: on the completion broadcast it waits 700 ms,
 * then moves cartemap/Map.map to cartemap/Algeria.map on external storage.
 */
package com.seldedor.mobile.commerciale.business.view.services;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;

import java.io.File;

public class DownloadListener extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Fires for every completed download, not only the map; renameTo returns false
                    // when Map.map is absent, and nothing else happens.
                    getNonMapFile().renameTo(getMapFile());
                }
            }, 700);
        }
    }


    private File getMapFile() {
        File file = new File(Environment.getExternalStorageDirectory(), "cartemap");
        return new File(file, "Algeria.map");
    }

    private File getNonMapFile() {
        File file = new File(Environment.getExternalStorageDirectory(), "cartemap");
        return new File(file, "Map.map");
    }
}
