/*
 * Turns each incoming push message into one status-bar notification. onMessageReceived logs the
 * sender and hands the message bundle to sendNotification. sendNotification builds an intent for
 * IndexActivity_ with the action "Notification" and every bundle entry as extras, wraps it in a
 * pending intent, and posts it with the bundle's "Title" text and the default notification sound.
 */
package com.garlano.Service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;
import com.garlano.IndexActivity_;
import com.garlano.R;

public class GarlanoGcmListenerService extends GcmListenerService {

    /**
     * Fixed request code, so every message's pending intent has the same request code and target.
     */
    public static final int GCM_REQUEST = 296;
    private static final String TAG = "BobGcmListenerService";

    @Override
    public void onMessageReceived(String from, Bundle data) {
        Log.d(TAG, "From: " + from);

        sendNotification(data);
    }

    private void sendNotification(Bundle data) {
        // Bundle.getString gives null when the message has no "Title" entry, and the notification
        // is then posted without a title.
        String title = data.getString("Title");
        Intent intent = new Intent(this, IndexActivity_.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);// not stack push
        intent.setAction("Notification");
        intent.putExtras(data);

        // FLAG_ONE_SHOT means the pending intent can be fired only once. FLAG_UPDATE_CURRENT
        // gives a pending one this message's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, GCM_REQUEST, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Every notification uses id 0, so a new message replaces the one still showing instead of
        // adding a second one.
        notificationManager.notify(0, notificationBuilder.build());
    }

}
