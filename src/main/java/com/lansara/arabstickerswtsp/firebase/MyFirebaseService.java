/*
 * Turns each incoming Firebase Cloud Messaging message into a system notification that opens
 * MainActivity. onMessageReceived copies the message's data entries into the launch intent as
 * extras, then calls sendNotification. sendNotification fetches optional image and icon bitmaps
 * over HTTP through getBitmapfromUrl, makes sure the high-importance channel exists, and posts the
 * notification. The data keys "title", "body", "imageUrl" and "iconUrl" drive the visible content;
 * a missing key yields null text or no image.
 */
package com.lansara.arabstickerswtsp.firebase;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.lansara.arabstickerswtsp.MainActivity;
import com.lansara.arabstickerswtsp.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class MyFirebaseService extends FirebaseMessagingService {
    public static final String TAG = "MyFirebaseService";

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        Log.i(TAG, "onMessageReceived: " + message.getNotification());
        Log.i(TAG, "onMessageReceived: " + message.getData());
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The action includes the current time so every intent differs under Intent.filterEquals;
        // otherwise the immutable PendingIntent built later with request code 0 could match an
        // earlier one and keep its old extras.
        intent.setAction("actionstring" + System.currentTimeMillis());

        // Forward every data entry of the message as an extra to the activity
        Map<String, String> data = message.getData();
        for (String key : data.keySet()) {
            intent.putExtra(key, data.get(key));
        }
        // On Android 13 and later, posting needs the runtime POST_NOTIFICATIONS grant; without it
        // the message is logged and dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }

        // The id is always "1", so each new message replaces the previous notification instead of
        // stacking.
        sendNotification("1", data.get("title"), intent, data.get("imageUrl"), data.get("iconUrl"), data.get("body"));
    }

    @Override
    public void onNewToken(String newToken) {
        Log.i(TAG, "onNewToken: " + newToken);
    }

    private void sendNotification(String notificationId, String title, Intent intent, String imageUrl, String iconUrl, String body) {
        // Both downloads run before anything is shown; any failure, including a null or malformed
        // URL, gives null, which the builder checks below.
        Bitmap bitmap = getBitmapfromUrl(imageUrl);
        Bitmap bitmapIcon = getBitmapfromUrl(iconUrl);
        Bitmap defaultBitmapIcon = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher);
        int iNotificationID = Integer.parseInt(notificationId);
        PendingIntent pendingIntent = TaskStackBuilder.create(getApplicationContext()).addNextIntent(intent).getPendingIntent(0, PendingIntent.FLAG_IMMUTABLE);

        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android 8.0; the builder names the same "my_channel_01" id, so
        // on those versions the notification depends on this channel existing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("my_channel_01", "my_channel", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription("This is my channel");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationChannel.setShowBadge(false);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), "my_channel_01")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setContentText(body);

        // A fetched icon takes priority; otherwise the launcher icon decoded above is used as the
        // large icon.
        if (bitmapIcon != null) {
            notificationBuilder.setLargeIcon(bitmapIcon);
        } else {
            notificationBuilder.setLargeIcon(defaultBitmapIcon);
        }

        if (bitmap != null) {
            // When a picture downloaded, BigPictureStyle replaces the BigTextStyle set earlier, so
            // the expanded view shows the image rather than the full body text.
            notificationBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap));
        }
        notificationBuilder.setContentIntent(pendingIntent);

        notificationManager.notify(iNotificationID, notificationBuilder.build());

    }


    /**
     * Returns the decoded bitmap, or null on any exception; decodeStream can also return null for
     * data it cannot decode.
     */
    public Bitmap getBitmapfromUrl(String imageUrl) {
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            try (InputStream input = connection.getInputStream()) {
                return BitmapFactory.decodeStream(input);
            } finally {
                // Runs after the stream closes, on success or failure of decoding, so the
                // connection is released either way.
                connection.disconnect();
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
