/*
 * Stores per-account values in the "sdk_account_pref" SharedPreferences file by suffixing every
 * key with the current account's pk, so each account reads only its own entries. init must run
 * first; before it, every other method fails on a null prefs. Writes go through apply, which saves
 * to disk asynchronously.
 */
package com.obtatec.gameservice.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.obtatec.gameservice.account.AccountManager;

/**
 * Note this is a per-user preference.
 */
public final class AccountPreferences {

    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getSharedPreferences("sdk_account_pref", Context.MODE_PRIVATE);
    }

    public static void remove2(String key) {
        key = buildKey(key);
        prefs.edit().remove(key).apply();
    }

    public static void putInt2(String key, int value) {
        key = buildKey(key);
        prefs.edit().putInt(key, value).apply();
    }

    public static void putString2(String key, String value) {
        key = buildKey(key);
        prefs.edit().putString(key, value).apply();
    }

    public static void putBoolean2(String key, boolean value) {
        key = buildKey(key);
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * Returns "" when this account has no value stored.
     */
    public static String getString(String key) {
        key = buildKey(key);
        return prefs.getString(key, "");
    }

    public static boolean getBoolean(String key, boolean defValue) {
        key = buildKey(key);
        return prefs.getBoolean(key, defValue);
    }

    private static String buildKey(String key) {
        // Example: key "token" with getPk() giving 1001 becomes "token_1001". After an account
        // switch the suffix changes, so values stored under the earlier account are no longer
        // seen.
        return key + '_' + AccountManager.getPk();
    }
}
