package com.obtatec.gameservice.adaptive;

import android.app.Service;
import android.os.Build;

/**
 * A service that keeps running on Android 8.0 and later, where a started background service must
 * show a notification: there it runs in the foreground under getNotificationId().
 */
public abstract class AndroidOAdaptiveService extends Service {

    protected abstract int getNotificationId();

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= 26) {
            startForeground(getNotificationId(), NotificationAdapter.createBuilder(this)
                    .setSmallIcon(getApplicationInfo().icon).build());
        }
    }

    @Override
    public void onDestroy() {
        if (Build.VERSION.SDK_INT >= 26) {
            stopForeground(true);
        }
        super.onDestroy();
    }
}
