package com.obtatec.account.sdk.itf.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

public class LogUtil {
    private static final String TAG = "GioneeAccountSDK";
    private static boolean sDebug = true;

    /**
     * 初始化日志收集系统: debug and info lines are written only for a debuggable app.
     */
    public static void initServerEnviroment(Context context) {
        if (context != null && context.getApplicationInfo() != null) {
            sDebug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (sDebug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (sDebug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }

    public static void e(String msg, Throwable e) {
        Log.e(TAG, String.valueOf(msg), e);
    }

    public static void e(Object o) {
        if (o instanceof Throwable) {
            e((Throwable) o);
        } else {
            e(String.valueOf(o));
        }
    }
}
