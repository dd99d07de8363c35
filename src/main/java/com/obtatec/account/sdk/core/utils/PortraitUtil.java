package com.obtatec.account.sdk.core.utils;

import android.os.Environment;

/**
 * Where the portrait of the logged-in account is kept, and where an upload waits until the server
 * has taken it.
 */
public class PortraitUtil {
	private static final String DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/amigo/account/";
	public static final String PHONE_POTRAIT_PATH = DIR + "portrait.png";
	public static final String CACHE_PHONE_POTRAIT_PATH = DIR + "portrait_cache.png";
}
