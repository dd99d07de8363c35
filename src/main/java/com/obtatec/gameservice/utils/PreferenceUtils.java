/*
 * Wraps one shared SharedPreferences file named "game_service_pref" behind static getters and
 * putters. init must run before any other method, because every accessor dereferences the static
 * preferences field, which is null until then.
 */
package com.obtatec.gameservice.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

/**
 * SharedPreference读取/写入工具
 */
public class PreferenceUtils {
	private static SharedPreferences preferences;

	public static String getStringOrEmpty(String key) {
		return getString(key, "");
	}

	public static void init(Context context) {
		// Mode 0 is Context.MODE_PRIVATE.
		preferences = context.getSharedPreferences("game_service_pref", 0);
	}
	
	public static void putLong(final String key, final long value) {
		// apply() updates the in-memory values at once and writes to disk asynchronously, so a get
		// right after a put sees the new value.
		preferences.edit().putLong(key, value).apply();
	}

	public static void putString(final String key, final String value) {
		preferences.edit().putString(key, value).apply();
	}

	public static void putBoolean(final String key, final boolean value) {
		preferences.edit().putBoolean(key, value).apply();
	}
	
	public static long getLong(String key, long defaultValue) {
		return preferences.getLong(key, defaultValue);
	}

	public static String getString(String key, String defaultValue) {
		return preferences.getString(key, defaultValue);
	}

	public static boolean getBoolean(String key, boolean defaultValue) {
		return preferences.getBoolean(key, defaultValue);
	}
	
	
	/**
	 * Stores an absolute deadline rather than the duration: at now=1000 and duration=500 it saves
	 * 1500.
	 */
	public static void putExpireTime(final String key, final long duration) {
		putLong(key, System.currentTimeMillis() + duration);
	}

	/**
	 * 保存key,获取json返回中的版本号到键值key中
	 * 
	 * @param key
	 * @param jsonStr
	 */
	public static void saveVersionFromJson(String key, String jsonStr) {
		// Malformed JSON or a missing "version" key throws; the exception is swallowed and nothing
		// is stored.
		try {
			JSONObject json = new JSONObject(jsonStr);
			putString(key, json.getString("version"));

		} catch (Exception e) {
		}
	}

}
