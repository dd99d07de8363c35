/*
 * Lazily builds and caches, in static fields, the device user-agent string, a version string and
 * an encrypted IMEI. The first getter that finds a needed field empty fills all three through
 * initUAInfo. The class also holds a plain SMS target string set from outside.
 */
package com.obtatec.account.sdk.core.manager;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.GNDecodeUtils;
import com.obtatec.account.sdk.itf.utils.LogUtil;

public class GlobleManager {

	private final static String TAG = null;
	private static String mUAInfo;
	private static String mVer;
	private static String mEncryptedImei;
	private static String smsTaget;

	public static String getEncryptedImei() {
		try {
			if (TextUtils.isEmpty(mEncryptedImei)) {
				initUAInfo();
				// If the device gives no IMEI, mEncryptedImei stays null and null is returned. The
				// empty string is returned only when initialisation throws.
				return mEncryptedImei;
			} else {
				return mEncryptedImei;
			}
		} catch (Exception e) {
			LogUtil.e("cha xun imei fail");
			return "";
		}
	}

	public static String getSmsTaget() {
		return smsTaget;
	}

	public static String getUAInfo() throws Exception {
		// An empty IMEI also forces a rebuild, so on a device without an IMEI every call reruns
		// initUAInfo. Unlike the other getters, this one lets exceptions reach the caller.
		if (TextUtils.isEmpty(mUAInfo) || TextUtils.isEmpty(mEncryptedImei)) {
			initUAInfo();
			return mUAInfo;
		} else {
			return mUAInfo;
		}
	}

	public static String getVer() {
		try {
			if (TextUtils.isEmpty(mVer) || TextUtils.isEmpty(mEncryptedImei)) {
				initUAInfo();
				return mVer;
			} else {
				return mVer;
			}
		} catch (Exception e) {
			LogUtil.e("cha xun Ver fail");
			return "";
		}
	}

	private static String getVerCode(Context context) throws Exception {
		// Throws if package com.obtatec.gsp is not installed. That makes initUAInfo fail as a
		// whole.
		String versionName = context.getPackageManager().getPackageInfo(
				"com.obtatec.gsp", 0).versionName;
		return versionName;

	}

	/**
	 * The IMEI is stored before getVerCode runs. If getVerCode then throws, mEncryptedImei is set
	 * while mUAInfo and mVer stay empty, and the next getter call retries.
	 */
	private static void initUAInfo() throws Exception {
		TelephonyManager telephony = (TelephonyManager) GNAccountSDKApplication
				.getInstance().getContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		String curVersionInfo = Build.MODEL;
		String imei = telephony.getDeviceId();
		if (!TextUtils.isEmpty(imei)) {
			// An empty or null IMEI leaves any earlier value in place, so a value stored before is
			// never cleared.
			mEncryptedImei = GNDecodeUtils.get(imei);
		}
		// Example: model "M5", version "3.1" and no IMEI give "M5//com.obtatec.gsp/3.1/". The
		// middle field is always empty.
		mUAInfo = new StringBuilder().append(curVersionInfo).append("/")
				.append("").append("/").append("com.obtatec.gsp/")
				.append(getVerCode(GNAccountSDKApplication.getInstance().getContext())).append("/")
				.append(mEncryptedImei == null ? "" : mEncryptedImei).toString();
		// Same as mUAInfo without the trailing IMEI field, e.g. "M5//com.obtatec.gsp/3.1".
		mVer = curVersionInfo + "/" + "/" + "com.obtatec.gsp/" + getVerCode(GNAccountSDKApplication.getInstance().getContext());
		// TAG is null, so this log line carries no tag.
		LogUtil.i(TAG, "ua info = " + mUAInfo);
	}

	public static void setSmsTaget(String targetString) {
		smsTaget = targetString;
	}

}
