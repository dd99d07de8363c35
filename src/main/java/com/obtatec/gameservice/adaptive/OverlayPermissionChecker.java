package com.obtatec.gameservice.adaptive;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

public final class OverlayPermissionChecker {
    private OverlayPermissionChecker() {
    }

    /** Whether the app may draw over other apps; always so before Android 6.0. */
    public static boolean isGranted(Activity activity) {
        return Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(activity);
    }
}
