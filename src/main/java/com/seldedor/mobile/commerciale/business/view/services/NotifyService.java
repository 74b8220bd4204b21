/*
 * Reminds the user of calendar tasks every ten minutes. A timer started in onCreate runs the inner
 * task. It loads the tasks whose start or end date equals now and posts a notification for each
 * one whose start or end hour, as formatted by DateUtiles.heureEvenement, matches the current one.
 * onDestroy cancels the timer.
 */
package com.seldedor.mobile.commerciale.business.view.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.IBinder;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.Task;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NotifyService extends Service {


    private Timer timer ;
    private MyTimerTask myTimerTask ;

    @Override
    public void onCreate() {
        super.onCreate();
        timer = new Timer();
        myTimerTask = new MyTimerTask();

        // conteur de 10 miniteur
        timer.schedule(myTimerTask,0,60*1000*10);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    /**
     * run task
     */
    private class MyTimerTask extends TimerTask{

        @Override
        public void run() {

            List<Task> tasks = null;
            try {
                tasks = FactoryService.getInstance().getTaskService(NotifyService.this).getQueryBuilder().where().eq("date",new Date()).or().eq("datefin",new Date()).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }

            // comparer les heures

            int i=0;
            for (Task task : tasks) {
                // A task fires when its start or its end hour, formatted by heureEvenement, equals
                // the formatted current time; both sides use the same format, so its precision
                // decides how often a task can match.
                if (DateUtiles.heureEvenement(task.getHeuredebut()).equals(DateUtiles.heureEvenement(new Date())) || DateUtiles.heureEvenement(task.getHeurefin()).equals(DateUtiles.heureEvenement(new Date())) ) {
                    Notification notification = new Notification.Builder(NotifyService.this)
                            .setContentTitle(task.getTier().getNom_prenom())
                            .setContentText(task.getLibelle())
                            .setSmallIcon(R.drawable.ic_today_ios_100dp)
                            .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
                            .setDefaults(Notification.DEFAULT_SOUND)
                            .setAutoCancel(true)
                            .build();

                    NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    // Ids restart at 0 on every run, so the n-th matching task of this run
                    // replaces the n-th notification left by the previous run.
                    notificationManager.notify(i, notification);

                    i++;
                }
            }

            try {
                // Holds the single timer thread ten more minutes before the run ends, so the next
                // run waits for it.
                Thread.sleep(60*1000*10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
