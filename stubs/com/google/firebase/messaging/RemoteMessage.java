// Stand-in for Firebase Cloud Messaging's RemoteMessage, a cloud service that can't be had here.
// Written from the app's calls: a push message with a notification body and the time it was sent.
// Maven can't resolve it: the served AAR declares AAR-only deps (play-services-tasks) as jars.
package com.google.firebase.messaging;

public class RemoteMessage {

    private final Notification notification;
    private final long sentTime;

    /** sentTime: milliseconds since the epoch. */
    public RemoteMessage(String body, long sentTime) {
        this.notification = new Notification(body);
        this.sentTime = sentTime;
    }

    public Notification getNotification() {
        return notification;
    }

    public long getSentTime() {
        return sentTime;
    }

    /** The notification part of the message. */
    public static class Notification {

        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
