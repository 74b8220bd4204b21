/*
 * Shows each incoming push message that carries a notification payload as a local notification. It
 * then stores the message and raises the badge count kept in SingletonCounter, the same counter
 * the stock alerts use.
 */
package com.seldedor.mobile.commerciale.business.view.services;

import android.app.NotificationManager;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.example.yahia.menunavigation.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.seldedor.mobile.commerciale.business.model.bo.MessageNotification;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.BadgeUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.SingletonCounter;

import java.util.Date;
import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Random rand = new Random();
        // A random id gives each message its own notification instead of replacing the last one.
        int  i = rand.nextInt();
        // Data-only messages have no notification part and are dropped before any display, count
        // or save.
        if (remoteMessage.getNotification() == null) {
            return;
        }
        String msg = remoteMessage.getNotification().getBody();

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_message_white_24dp)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
                .setContentTitle("Protid notification")
                .setContentText(msg)
                .setAutoCancel(true);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.notify(i, notificationBuilder.build());

        // set count
        SingletonCounter counter = SingletonCounter.getInstance();
        counter.setCount(counter.getCount()+1);
        // The stored date is when the sender sent the message, in milliseconds since the epoch,
        // not when it arrived.
        Date date = new Date(remoteMessage.getSentTime());
        //call notification dao
        MessageNotification messageNotification = new MessageNotification();
        messageNotification.setDatenotification(date);
        messageNotification.setBody(msg);
        try {
            // A failed save is only printed; the notification and the count are already updated.
            FactoryService.getInstance().getNotificationService(this).save(messageNotification);
        } catch (ServiceException e) {
            e.printStackTrace();
        }

        // Pushes the new total to the launcher icon badge.
        BadgeUtils.setBadge(getApplicationContext(),counter.getCount());

    }
}
