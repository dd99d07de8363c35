package com.obtatec.gsp.promotion;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service that keeps the promotion floating window; FloatWindowsManager stops it when the
 * promotion is opened.
 */
public class PromotionFloatWindowService extends Service {
    private static PromotionFloatWindowService sInstance;

    public static PromotionFloatWindowService getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    @Override
    public void onDestroy() {
        sInstance = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
