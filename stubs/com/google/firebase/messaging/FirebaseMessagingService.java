// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService, a cloud service that can't be
// had here. Written from the app's subclass: a Service whose onMessageReceived is called with each
// push message; nothing delivers messages here, a run hands them to onMessageReceived itself.
// Maven can't resolve it: the served AAR declares AAR-only deps (play-services-tasks) as jars.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    /** Called for each message received; subclasses handle it. */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
