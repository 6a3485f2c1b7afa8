/*
 * Turns incoming Firebase Cloud Messaging messages into a system notification that opens
 * MainActivity when tapped. onMessageReceived logs the sender and calls showNotification only when
 * the message carries a notification payload. showNotification builds the notification from that
 * payload's title and body, using the app's tag line as subtext. Messages with no notification
 * payload are logged by sender and otherwise ignored.
 */
package org.pelvefen.cozaandroid.data;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.pelvefen.cozaandroid.R;
import org.pelvefen.cozaandroid.ui.MainActivity;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    private static final String SERVICE_NOTIFICATION = "SERVICE_NOTIFICATION";
    private static final String IRADIO_NOTIFICATION = "IRADIO_NOTIFICATION";
    /**
     * This value is both the PendingIntent request code and the notification id. With a fixed id,
     * each new message replaces the previous notification rather than adding another.
     */
    private static final int NOTIFICATION = 21349;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            showNotification(remoteMessage);
        }
    }

    private void showNotification(RemoteMessage remoteMessage){

        String notificationInfo = getString(R.string.tag_line);
        Intent resultIntent = new Intent(this, MainActivity.class);
        // Together these flags make the tap start MainActivity in a fresh task, clearing any
        // activities already in that task.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        int iconId = R.mipmap.ic_launcher_small;
        // The comparison is strict, so API 19 itself still gets the launcher icon. Only API 20 and
        // above use the logo.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            iconId = R.mipmap.coza_logo_small;
        }
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(iconId)
                .setSubText(notificationInfo)
                .setContentTitle(remoteMessage.getNotification().getTitle())
                .setContentText(remoteMessage.getNotification().getBody());

        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // FLAG_CANCEL_CURRENT cancels any existing PendingIntent with the same request code and
        // intent before creating this one.
        PendingIntent pIntent = PendingIntent.getActivity(getApplicationContext(), NOTIFICATION, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        mBuilder.setContentIntent(pIntent);

        // getSystemService can return null. In that case the message produces no notification.
        if (mNotificationManager != null) {
            mNotificationManager.notify(NOTIFICATION, mBuilder.build());
        }
    }

}
