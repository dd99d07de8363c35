/*
 * Locates the external storage root once, when the class loads, and hands out that path, or a
 * "gameservice" subdirectory of it, only while storage is reported as mounted. Otherwise both
 * getters return null.
 */
package com.obtatec.gameservice.utils;

import android.os.Environment;

import java.io.File;

public final class ExternalStorageUtils {

	/**
	 * Cached for the life of the process; later changes to the storage directory are not picked
	 * up.
	 */
	private static String externalPath = findExternalRoot();

	public static boolean isExternalStorageMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static String getExternalPath() {
		return isExternalStorageMounted() ? externalPath : null;
	}

	/**
	 * Creates the directory if it is missing; the returned path is not rechecked after the
	 * creation attempt.
	 */
	public static String getGameServiceDir() {
		String path = null;
		if (isExternalStorageMounted()) {
			path = externalPath + File.separator + "gameservice";
			File dir = new File(path);
			if (!dir.exists()) {
				FileUtils.mkdirs(dir);
			}
		}
		return path;
	}

	private static String findExternalRoot() {
		String path = Environment.getExternalStorageDirectory().getAbsolutePath();
		return path;
	}
}
