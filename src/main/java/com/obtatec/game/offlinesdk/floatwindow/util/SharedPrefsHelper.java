package com.obtatec.game.offlinesdk.floatwindow.util;

import com.obtatec.gameservice.utils.PreferenceUtils;

/** The float window's flags, kept in the game service's preferences. */
public final class SharedPrefsHelper {
    private static final SharedPrefsHelper INSTANCE = new SharedPrefsHelper();

    private SharedPrefsHelper() {
    }

    public static SharedPrefsHelper getInstance() {
        return INSTANCE;
    }

    public void putBoolean(String key, boolean value) {
        PreferenceUtils.putBoolean(key, value);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return PreferenceUtils.getBoolean(key, defaultValue);
    }
}
