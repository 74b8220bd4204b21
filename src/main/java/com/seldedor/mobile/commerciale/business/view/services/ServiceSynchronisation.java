/*
 * Runs the background sync chosen by the app's settings at a configurable interval, and can be
 * bound from the same process. onCreate reads the delay, sync URL, auto-sync flag and menu mode,
 * then starts a timer. Each run re-reads these settings and starts the delivery or stock sync task
 * on the shared thread pool when SingletonTask reports isEtat false. It opens a dialog activity
 * when the connection counter reaches 60. onDestroy cancels the timer.
 */
package com.seldedor.mobile.commerciale.business.view.services;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import com.seldedor.mobile.commerciale.business.view.AsyncTask.SyncTypeDDPostREST;
import com.seldedor.mobile.commerciale.business.view.AsyncTask.SyncTypeStockREST;
import com.seldedor.mobile.commerciale.business.view.DialogMessageActivity;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.SingletonCounterConnexion;
import com.seldedor.mobile.commerciale.business.view.Utiles.SingletonTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class ServiceSynchronisation extends Service {

    private String delai;
    private String url;
    private String synauto;
    private String menu;

    private Timer timer;
    private MyTimerTask myTimerTask;

    /**
     * Returned by onBind so a client in the same process can reach this instance through
     * getService.
     */
    private final IBinder mBinder = new MyBinder();


    @Override
    public void onCreate() {
        super.onCreate();
        delai = PresentationUtils.getParametre(this, "delai").getValeur();
        url = PresentationUtils.getURL(this);
        synauto = PresentationUtils.getParametre(this, "synaut").getValeur();
        menu = PresentationUtils.getParametre(this, "menu").getValeur();

        timer = new Timer();
        myTimerTask = new MyTimerTask();
        // The delay is read in minutes: delai 5 gives 60*1000*5 = 300,000 ms. The period is fixed
        // here, so a later change to delai only alters the sleep in each run; a non-numeric value
        // makes parseInt throw.
        timer.schedule(myTimerTask,0,60*1000* Integer.parseInt(delai));

    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    private class MyTimerTask extends TimerTask{

        @Override
        public void run() {

            // Settings are re-read on every run, so changes to the menu, auto-sync flag or URL
            // apply from the next run on.
            menu = PresentationUtils.getParametre(ServiceSynchronisation.this, "menu").getValeur();
            delai = PresentationUtils.getParametre(ServiceSynchronisation.this, "delai").getValeur();
            synauto = PresentationUtils.getParametre(ServiceSynchronisation.this, "synaut").getValeur();
            url = PresentationUtils.getURL(ServiceSynchronisation.this);


            // Delivery mode syncs only when auto-sync is OUI; stock mode syncs whatever that flag
            // holds; any other mode starts no sync.
            if("livraison".equals(menu)) {

                if("OUI".equals(synauto)) {

                    if(!SingletonTask.getInstance().isEtat()){
                        SyncTypeDDPostREST syncTypeDDPostREST = new SyncTypeDDPostREST(ServiceSynchronisation.this);
                        // Runs on the shared thread pool, so the sync proceeds off the timer
                        // thread and alongside other async tasks.
                        syncTypeDDPostREST.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,new String[]{url});
                    }
                }
            }
            else {
                if("stock".equals(menu)){

                    if(!SingletonTask.getInstance().isEtat()){
                        // Appends a timestamped line to log1.txt on external storage before each
                        // stock sync starts.
                        writeToFile("SyncTypeStockREST execute : "+ DateUtiles.dateComplet(new Date())+" \n");
                        SyncTypeStockREST syncTypeStockREST = new SyncTypeStockREST(ServiceSynchronisation.this);
                        syncTypeStockREST.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{url});
                    }

                }
            }


            // compteur de connexion manuel
            SingletonCounterConnexion counterConnexion = SingletonCounterConnexion.getInstance();
            // Fires only at exactly 60; the count is reset to 0 first, so the dialog opens once
            // each time the count gets there.
            if(counterConnexion.getCount() == 60){
                counterConnexion.setCount(0);
                Intent intent = new Intent(ServiceSynchronisation.this, DialogMessageActivity.class);
                // A service has no activity task of its own, so starting an activity from it needs
                // the new-task flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

            try {
                // Uses the freshly read delay, holding the timer thread that long before the run
                // ends.
                Thread.sleep(60*1000*Integer.parseInt(delai));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }

    private void writeToFile(String data) {
        try {
            File file = new File(Environment.getExternalStorageDirectory(), "log1.txt");
            if (!file.exists()) {
                file.createNewFile();
            }
            // Opened in append mode, so each call adds to the log instead of overwriting it; write
            // errors are only logged.
            OutputStream outputStream = new FileOutputStream(file, true);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream);
            outputStreamWriter.write(data);
            outputStreamWriter.close();
        } catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
        }
    }


    public class MyBinder extends Binder {
        public ServiceSynchronisation getService() {
            return ServiceSynchronisation.this;
        }
    }
}
