package com.obtatec.gameservice.adaptive;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/** Notification builders that also work on Android 8.0 and later, where a channel is required. */
public final class NotificationAdapter {
    static final String CHANNEL_ID = "game_service";

    private NotificationAdapter() {
    }

    public static Notification.Builder createBuilder(Context context) {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Game service",
                        NotificationManager.IMPORTANCE_LOW));
            }
            return new Notification.Builder(context, CHANNEL_ID);
        }
        return new Notification.Builder(context);
    }
}
