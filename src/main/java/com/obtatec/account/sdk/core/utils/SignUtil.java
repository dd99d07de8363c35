package com.obtatec.account.sdk.core.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.obtatec.account.sdk.itf.utils.LogUtil;

import java.security.MessageDigest;

/**
 * MD5 (lowercase hex) of the first signing certificate of a package; "" when there is none.
 */
public class SignUtil {
	private final Context mContext;

	public SignUtil(Context context) {
		mContext = context;
	}

	@SuppressWarnings("deprecation")
	public String getSign(String packageName) {
		try {
			PackageInfo info = mContext.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
			if (info.signatures == null || info.signatures.length == 0) {
				return "";
			}
			byte[] digest = MessageDigest.getInstance("MD5").digest(info.signatures[0].toByteArray());
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			LogUtil.e(e);
			return "";
		}
	}
}
