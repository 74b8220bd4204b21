package com.seldedor.mobile.commerciale.business.view.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.print.PrintJob;
import android.print.PrintManager;
import android.widget.Toast;

import java.util.HashSet;
import java.util.Set;

/**
 * Follows the print jobs that PdfView hands to the PrintManager: every 2 s it looks at the jobs,
 * tells the user when one fails, and stops once no job is queued or printing any more.
 */
public class PrintJobMonitorService extends Service implements Runnable {

    private static final long DELAI = 2000;
    private PrintManager printManager;
    private final Handler handler = new Handler();
    private final Set<String> signales = new HashSet<>();

    @Override
    public void onCreate() {
        super.onCreate();
        printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
        handler.postDelayed(this, DELAI);
    }

    @Override
    public void run() {
        boolean actif = false;
        for (PrintJob job : printManager.getPrintJobs()) {
            if (job.isQueued() || job.isStarted() || job.isBlocked()) {
                actif = true;
            } else if (job.isFailed() && signales.add(job.getId().toString())) {
                Toast.makeText(this, "Impression échouée : " + job.getInfo().getLabel(), Toast.LENGTH_LONG).show();
            }
        }
        if (actif) {
            handler.postDelayed(this, DELAI);
        } else {
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
