/*
 * Gathers device details for the SDK: a device identifier, raw or AES-encrypted, plus model,
 * brand, ROM and Android version strings. The strings are read from Android system properties
 * through reflection. Each property getter passes the text "null" as the default and checks for
 * that sentinel before reshaping the value. It then swaps underscores for plus signs, URL-encodes
 * the value, or both.
 */
package com.obtatec.gameservice.utils;

import com.obtatec.gameservice.SdkManager;

import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DeviceInfoUtils {

	public static String getEncodedDeviceId() {
		return AesUtils.encryptDefault(getDeviceIdentifier());
	}

	private static String underscoreToPlus(String str) {
		// The first argument is a regex and the second a replacement string, so the backslash
		// makes the plus a literal character; "a_b" becomes "a+b".
		return str.replaceAll("_", "\\+");
	}

	/**
	 * Calls SystemProperties.get(key, defaultValue) by reflection; any failure along the way is
	 * logged and leaves defaultValue as the result.
	 */
	public static String getSystemProperty(final String key, final String defaultValue) {
		String value = defaultValue;
		try {
			final Class clz = Class.forName("android.os.SystemProperties");
			final Object obj = clz.newInstance();
			final Method method = clz.getMethod("get", String.class, String.class);
			value = (String) method.invoke(obj, key, defaultValue);
		} catch (Exception e) {
			Logger.error("SystemPropertiesUtil", Logger.getCallerInfo(), e);
		}
		return value;
	}

	/**
	 * Any exception from the lookup is swallowed, so callers get an empty string instead of an
	 * error.
	 */
	public static String getDeviceIdentifier() {
		String id = "";
		try {
			id = DeviceIdUtils.getDeviceId(SdkManager.getInstance().getContext());
		} catch (Exception localException) {
		}
		return id;
	}

	public static String getModel() {
		// Trimming and underscore replacement are skipped for the sentinel, but the result is
		// URL-encoded either way.
		String modelName = getSystemProperty("ro.product.model", "null");
		if (!"null".equals(modelName)) {
			modelName = modelName.trim();
			modelName = underscoreToPlus(modelName);
		}
		return SdkUtils.urlEncode(modelName);
	}

	public static String getRomVersion() {

		// Drops everything before the first digit and keeps the rest, so "ROM_V2.1_beta" becomes
		// "2.1_beta" and then "2.1+beta"; a value with no digit is kept whole.
		String romVersion = getSystemProperty("ro.gn.gnromvernumber", "null");

		if (!"null".equals(romVersion)) {
			Pattern pattern = Pattern.compile("[0-9]");
			Matcher matcher = pattern.matcher(romVersion);
			if (matcher.find()) {
				romVersion = romVersion.substring(matcher.start());
			}
		}

		return underscoreToPlus(romVersion);
	}

	public static String getAndroidVersion() {
		// A release of "11" gives "Android11"; a missing property stays "null".
		String androidVersion = getSystemProperty("ro.build.version.release", "null");
		if (!"null".equals(androidVersion)) {
			androidVersion = "Android" + androidVersion;
		}
		androidVersion = underscoreToPlus(androidVersion);
		return androidVersion;
	}

	public static String getBrand() {
		String brand = getSystemProperty("ro.product.brand", "null");
		return SdkUtils.urlEncode(brand);
	}

}
