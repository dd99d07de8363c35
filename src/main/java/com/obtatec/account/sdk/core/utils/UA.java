/*
 * Builds a user-agent style string of device model, OS release, ROM version and the host app's
 * versionName, joined by slashes. System properties are read by reflection on
 * android.os.SystemProperties because that class is not public API, and any failure falls back to
 * the given default.
 */
package com.obtatec.account.sdk.core.utils;

import android.content.pm.PackageManager;
import android.os.Build;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.itf.utils.LogUtil;

import java.lang.reflect.Method;

/**
 * UA的规则： 手机型号/系统版本/ROM版本号/应用的版本号
 */
public class UA {

    public static String get(String clientVer) {
        String phoneModel = getPhoneSystemInfo("ro.product.model", "Phone");
        String OS = Build.VERSION.RELEASE;
        String romNumber = getPhoneSystemInfo("ro.gn.gnromvernumber", "ZETA ROM4.0.1");
        // Keeps only the text after the first M, so a value such as ROM4.0.1 becomes 4.0.1; with
        // no M, indexOf is -1 and the whole string is kept.
        String romNumber2 = romNumber.substring(romNumber.indexOf("M") + 1);
        String ua = phoneModel + "/" + OS + "/" + romNumber2 + "/"
                + getVerCode();
        return ua;
    }

    private static String getPhoneSystemInfo(final String key, final String defaultString) {
        String result = defaultString;
        try {
            @SuppressWarnings("rawtypes")
            Class cl = Class.forName("android.os.SystemProperties");
            // The receiver is null because SystemProperties.get is static.
            Object invoker = null;
            @SuppressWarnings("unchecked")
            Method m = cl.getMethod("get", new Class[] {
                    String.class, String.class
            });
            Object defaultRet = defaultString;
            // Passing defaultString through means an unset key also yields it.
            Object retObj = m.invoke(invoker, new Object[] {
                    key, defaultRet
            });
            result = (String) retObj;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取当前应用的版本号
     */
    private static String getVerCode() {
        // An underscore is returned when the package lookup fails.
        String verCode = "_";
        try {
            verCode = GNAccountSDKApplication.getInstance().getContext()
                    .getPackageManager()
                    .getPackageInfo(GNAccountSDKApplication.getInstance().getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(e);
        }
        return verCode;
    }

}
