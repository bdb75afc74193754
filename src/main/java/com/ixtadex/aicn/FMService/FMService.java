/*
 * Gets the messaging token at start-up through TokenCompleteListener, and again whenever the
 * service reports a new one. The token is kept in the shared static field and posted to the
 * backoffice by ApiClient.registerDevice, with RegisterDeviceCallback logging the reply. Each
 * incoming message becomes a notification on the "news" channel. Tapping it launches
 * WelcomeActivity with the action "open_news".
 */
package com.ixtadex.aicn.FMService;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.Ixtadex.Ponderosa.R;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ixtadex.aicn.MainActivity;
import com.ixtadex.aicn.WelcomeActivity;
import com.ixtadex.aicn.web.ApiClient;

/**
 * Push messages: registers the device's messaging token (with the last known location) at the
 * backoffice and shows each message as a notification that opens the news.
 */
public class FMService extends FirebaseMessagingService {
    /**
     * Written both by this service and by TokenCompleteListener. It stays null until the first
     * token arrives, and update sends whatever it holds.
     */
    static String token;

    /**
     * The default app is initialised before the token is requested. The request is asynchronous,
     * and the listener runs when it completes.
     */
    public static void init(Context context, MainActivity activity) {
        FirebaseApp.initializeApp(context);
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new TokenCompleteListener(context));
    }

    public static void update(Context context) {
        // A fresh client is built for each registration.
        ApiClient apiClient = new ApiClient(context);
        apiClient.setCallback(new RegisterDeviceCallback());
        apiClient.registerDevice(token);
    }

    @Override
    public void onNewToken(String newToken) {
        // Stored before update runs, so the registration sends the new token.
        token = newToken;
        update(this);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Intent intent = new Intent(this, WelcomeActivity.class);
        intent.setAction("open_news");
        // NEW_TASK is needed to start an activity from a service context. CLEAR_TOP drops
        // activities above an existing WelcomeActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With request code 0 and FLAG_UPDATE_CURRENT, every notification shares one PendingIntent
        // that is updated in place. FLAG_IMMUTABLE is required on Android 12 and later.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from API 26. Creating an existing channel again changes nothing
        // beyond its name and description.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("news", getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT));
        }

        Notification notification = new NotificationCompat.Builder(this, "news")
                .setSmallIcon(R.drawable.push_icon)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(remoteMessage.getData().get("message"))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build();

        // The fixed id 0 makes each new message replace the previous notification.
        manager.notify(0, notification);
    }
}
