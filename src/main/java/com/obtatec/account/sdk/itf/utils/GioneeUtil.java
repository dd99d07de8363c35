/*
 * Static helpers that read an installed app's version name, build a LoginInfo from data that
 * arrives either as a LoginInfo or as a JSON string, and compare the device manufacturer property
 * through reflection. Failures in the version and manufacturer lookups are caught and become an
 * empty string or false. JSON parsing errors are thrown on to the caller.
 */
package com.obtatec.account.sdk.itf.utils;

import android.content.Context;

import com.obtatec.account.sdk.itf.vo.LoginInfo;

import java.util.Locale;

import org.json.JSONObject;

public class GioneeUtil {

    public static String getAppVersionName(Context context, String pkgName) {
        String versionName = "";
        try {
            // If the package is not installed, getPackageInfo throws, and the catch lets the
            // method return the initial empty string.
            versionName =  context.getPackageManager().getPackageInfo(pkgName, 0).versionName;
            if (versionName != null) {
                return versionName;
            }else {
                return "";
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return versionName;
    }

    /**
     * A LoginInfo is returned unchanged and a String is parsed as JSON. Any other type, including
     * null, yields null because instanceof fails.
     */
    public static LoginInfo getTnLoginInfo(Object info) throws Exception {
        if (info instanceof LoginInfo) {
            return (LoginInfo) info;
        }else if (info instanceof String) {
            return getTnLoginInfo((String) info);
        }else {
            return null;
        }
    }

    /**
     * Each absent key leaves its field null, and tel_no is stored as the name. For example,
     * {"user_id":"7","token":"t"} gives uid "7", token "t", and null name, pid and playerNa. Text
     * that is not a JSON object makes the JSONObject constructor throw.
     */
    private static LoginInfo getTnLoginInfo(String loginInfoStr) throws Exception {
        LoginInfo loginInfo = new LoginInfo();
        JSONObject jo = new JSONObject(loginInfoStr);
        String uid = null;
        if (jo.has("user_id")) {
            uid = jo.getString("user_id");
        }
        String name = null;
        if (jo.has("tel_no")) {
            name = jo.getString("tel_no");
        }
        String token = null;
        if (jo.has("token")) {
            token = jo.getString("token");
        }
        String pid = null;
        if (jo.has("pid")) {
            pid = jo.getString("pid");
        }
        String pcid = jo.has("pid") ? jo.getString("pid") : pid;
        String playerNa = null;
        if (jo.has("player_na")) {
            playerNa = jo.getString("player_na");
        }
        loginInfo.setName(name);
        loginInfo.setUid(uid);
        loginInfo.setToken(token);
        loginInfo.setPid(pcid);
        loginInfo.setPlayerNa(playerNa);
        return loginInfo;
    }

    public static boolean isGionee() {
        try {
            String key = "ro.product.manufacturer";
            String defaultValue = "";

            // SystemProperties is not public API, so it is reached by reflection; if the call
            // yields null, toString throws and the catch returns false.
            Object obj = ReflectionTools.getMethod("android.os.SystemProperties", "get", new Class[]{String.class, String.class}, new Object[]{key, defaultValue});
            String ret = obj.toString();
            // Case is ignored under the root locale, so "Gionee" also matches.
            if ("GIONEE".toLowerCase(Locale.ROOT).equals(ret.toLowerCase(Locale.ROOT))) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


}
