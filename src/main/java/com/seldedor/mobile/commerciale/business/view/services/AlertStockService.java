/*
 * Raises a stock alert once an hour for each product whose minimum quantity is at least its stock
 * quantity. A timer started in onCreate runs the inner task on its own thread. Each run queries
 * the matching products and posts one notification per product with its cached image. It also
 * plays an extra alert sound, stores the alert as a message and raises the badge counter in
 * SingletonCounter, the same counter the push-message handler feeds. onDestroy cancels the timer,
 * so no further runs follow.
 */
package com.seldedor.mobile.commerciale.business.view.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.MessageNotification;
import com.seldedor.mobile.commerciale.business.model.bo.Prestation;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.BadgeUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.SingletonCounter;

import java.io.File;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AlertStockService extends Service {

    private Timer timer ;
    private MyTimerTask myTimerTask ;

    @Override
    public void onCreate() {
        super.onCreate();
        timer = new Timer();
        myTimerTask = new MyTimerTask();

        // First run at once, then a period of 60*1000*60 = 3,600,000 ms, one hour.
        timer.schedule(myTimerTask,0,60*1000*60);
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

    private class MyTimerTask extends TimerTask{

        @Override
        public void run() {

            try {
                // The raw condition compares two columns of the same row: a product with minimum 5
                // and stock 5 matches, while stock 6 does not.
                List<Prestation> prestations = FactoryService.getInstance().getPrestationService(AlertStockService.this).getQueryBuilder().where().raw("quantiteMin >= quantiteStock").query();
                if(prestations != null && prestations.size()>0){

                    for(Prestation p:prestations) {

                        // An image cached under Produit/img/<id> becomes the large icon, cropped
                        // to a circle; without one, the stock drawable is used instead.
                        File file = new File(getCacheDir(), "Produit/img/" + p.getIdPrestation());
                        Bitmap bitmap = null;
                        if (!file.exists()) {
                            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_notificationstock);
                        } else {
                            // circle
                            bitmap = PresentationUtils.getCircleBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                        }


                        android.support.v4.app.NotificationCompat.Builder notificationBuilder = new android.support.v4.app.NotificationCompat.Builder(AlertStockService.this)
                                .setDefaults(Notification.DEFAULT_SOUND)
                                .setVibrate(new long[]{500, 1000})
                                .setSmallIcon(R.drawable.ic_shopping_cart_white_18dp)
                                .setLargeIcon(bitmap)
                                .setContentTitle(p.getLibelle())
                                .setContentText(getString(R.string.messagequntitestock))
                                .setAutoCancel(true);

                        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                        // The product id is the notification id, so a later alert for the same
                        // product replaces its earlier notification rather than adding another.
                        notificationManager.notify(p.getIdPrestation(), notificationBuilder.build());

                        // notification
                        Uri urinotification = Uri.parse("android.resource://"+getPackageName()+"/"+R.raw.alerte_stock);
                        Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), urinotification);
                        // Plays on top of the builder's default sound, so each product alert can
                        // sound twice.
                        r.play();
                        SingletonCounter counter = SingletonCounter.getInstance();
                        // Incremented once per product: three matching products raise the count by
                        // three, and the badge below shows the new total.
                        counter.setCount(counter.getCount()+1);

                        // call notification dao
                        Date date = new Date();
                        MessageNotification messageNotification = new MessageNotification();
                        messageNotification.setDatenotification(date);
                        messageNotification.setBody(p.getLibelle()+"\n"+getString(R.string.messagequntitestock));
                        try {
                            // A failed save is only printed; the notification and count have
                            // already changed, and the loop goes on to the next product.
                            FactoryService.getInstance().getNotificationService(AlertStockService.this).save(messageNotification);
                        } catch (ServiceException e) {
                            e.printStackTrace();
                        }

                        // badge
                        BadgeUtils.setBadge(getApplicationContext(),counter.getCount());
                    }

                }

                // Holds the timer thread an extra hour before the run ends; a Timer runs its tasks
                // one at a time on that thread, so the next run waits for this one to return.
                Thread.sleep(3600000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (SQLException e) {
                // A failed query ends the run with no alerts and skips the sleep; the next timer
                // run queries again.
                e.printStackTrace();
            }

        }
    }
}
