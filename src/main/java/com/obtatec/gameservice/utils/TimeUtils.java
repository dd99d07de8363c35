/*
 * Derives request hashes and keys from the account's uid and pk, the device identifier and the
 * channel id. getSignature scatters pk's characters over a copy of uid and MD5-hashes the result.
 * encodeForUrl AES-encrypts a 16-character hash of the URL's file name, using a device key and a
 * 16-character key from the uid hash.
 */
package com.obtatec.gameservice.utils;

import com.obtatec.gameservice.account.AccountManager;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class TimeUtils {

	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

	private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);

	// 返回由uid和pk字符串转化得到的摘要
	public static String getSignature() {
		try {
			final String uid = AccountManager.getUid();
			final String pk = AccountManager.getPk();
			final StringBuilder sb = new StringBuilder(uid);
			final int length = pk.length();
			char pkCh;
			int index;
			// Each pk character overwrites the uid position (char code + i) mod uid length. With
			// uid "abcd" and pk "xy", 'x' (120) goes to 0 and 'y' (121+1) to 2, giving "xbyd". An
			// empty uid makes the modulus throw, and the catch returns "".
			for (int i = 0; i < length; ++i) {
				pkCh = pk.charAt(i);
				index = (pkCh + i) % uid.length();
				sb.setCharAt(index, pkCh);
			}
			return SdkUtils.md5Hex(sb.toString());
		} catch (final Exception e) {
			Logger.error("TimeUtils", Logger.getCallerInfo(), e);
			return "";
		}
	}

	public static String encodeForUrl(final String url) {
		return AesUtils.encrypt(buildUrlHash(url), buildDeviceKey(), buildAppKey());
	}

	/**
	 * interval是否过期
	 * 
	 * @param time1
	 * @param time2
	 * @param interval
	 * @return
	 */
	public static boolean isIntervalExceeded(final long time1, final long time2, final long interval) {
		// Order does not matter: times 100 and 40 with interval 60 count as exceeded, because the
		// gap equals the interval.
		return Math.abs(time2 - time1) >= interval;
	}

	private static String buildDeviceKey() {
		return SdkUtils.getDeviceIdentifier() + "_" + SdkUtils.getChannelId() + "_" + AccountManager.getPk();
	}

	private static String buildUrlHash(final String url) {
		final String urlHash = SdkUtils.md5Hex(getUpperFileName(url) + SdkUtils.getChannelId() + AccountManager.getPk());
		// At most the first 16 characters of the hex digest are kept.
		return urlHash.substring(0, Math.min(16, urlHash.length()));
	}

	private static String buildAppKey() {
		final String appKey = SdkUtils.md5Hex(AccountManager.getUid());
		return appKey.substring(0, Math.min(16, appKey.length()));
	}

	private static String getUpperFileName(final String url) {
		String apkFileName = url.replaceAll("/*(\\?+.*)?$", "");
		apkFileName = apkFileName.substring(apkFileName.lastIndexOf("/") + 1);
		return apkFileName.toUpperCase(Locale.US);
	}
}
