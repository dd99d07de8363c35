package com.obtatec.gameservice.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

public final class PermissionUtils {
    private PermissionUtils() {
    }

    /** The app targets and runs on Android 6.0 or later, so permissions are granted at run time. */
    public static boolean isMarshmallowApk() {
        return Build.VERSION.SDK_INT >= 23 && SdkUtils.getTargetSdkVersion() >= 23;
    }

    /** Opens the app's settings page; false when no activity can show it. */
    public static boolean openPermissionSettings(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (Exception e) {
            Logger.warn("PermissionUtils", String.valueOf(e));
            return false;
        }
    }
}
