/*
 * Keeps a pass key in SharedPreferences under "pass_key" as hex-encoded UTF-8, using Hex to encode
 * when storing and to decode when reading. A separate boolean flag is kept under the
 * "ENCRYPED_TAG" key. storePassKey and storeEncryptTag write with commit, so the value is on disk
 * when they return.
 */
package com.obtatec.account.sdk.core.utils;

import android.content.SharedPreferences;

import com.obtatec.account.sdk.itf.utils.LogUtil;

public class PassKeyUtil {
	public static String encodePasskey(String passkey){
		return Hex.encode(passkey);
	}
	
	public static String decodePasskey(String encodedPasskey){
		return Hex.decode(encodedPasskey);
	}
	
	private static String encrypedTag="ENCRYPED_TAG";
	private static String getPassKey(SharedPreferences sp){
		LogUtil.d(encrypedTag, "getPassKey");
		// Only a missing entry yields null, and hasStoredPassKey relies on that. A stored value
		// that is not valid hex makes Hex.decode throw.
		final String encrypedPassKey = sp.getString("pass_key", null);
		if (encrypedPassKey == null) {
			LogUtil.d(encrypedTag, "encrypedPassKey is null");
			return null;
		} else {
			return Hex.decode(encrypedPassKey);
		}
	}
	
	private static boolean hasEncryptTag(SharedPreferences sp){
		// An absent flag reads as false.
		boolean hasEncrypted=sp.getBoolean(encrypedTag, false);
		LogUtil.d(encrypedTag, "hasEncryptTag ="+hasEncrypted);
		return hasEncrypted;
	}
	
	public static boolean hasNotEncryptTag(SharedPreferences sp){
		boolean hasEncrypted=sp.getBoolean(encrypedTag, false);
		LogUtil.d(encrypedTag, "hasEncryptTag ="+hasEncrypted);
		return !hasEncrypted;
	}
	
	public static boolean hasStoredPassKey(SharedPreferences sp){
		if(getPassKey(sp)==null){
			return false;
		}
		return true;
	}
	
	public static void storeEncryptTag(SharedPreferences sp){
		sp.edit().putBoolean(encrypedTag, true).commit();
	}
	
	public static void storePassKey(SharedPreferences sp,String passKey){
	    // A null key or null preferences are only logged, and nothing is written.
	    if(passKey==null||sp==null){
	        LogUtil.e(encrypedTag, "passKey ="+passKey+"sp ="+sp);
	    }else{
	        LogUtil.d(encrypedTag, "storePassKey");
	        // The stored value is the Hex.encode output, so "ab" is saved as "6162", which
	        // getPassKey later decodes back to "ab".
	        sp.edit().putString("pass_key", PassKeyUtil.encodePasskey(passKey)).commit();
	    }
	}
}
