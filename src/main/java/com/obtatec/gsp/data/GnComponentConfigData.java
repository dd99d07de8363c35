/*
 * Plain holder for one component's configuration record, with public fields and a matching JSON
 * key constant for each. toString builds a one-line debug dump, and compareTo orders records by
 * ascending id.
 */
package com.obtatec.gsp.data;

public class GnComponentConfigData implements Comparable<GnComponentConfigData> {
	public int id;
	public String name;
	public String path;
	public String product;
	public String currentVersion;
	public String minVersion;
	public String rom;
	public String model;
	public String platform;
	public String md5;
	public boolean test;

	public String gameSDKVersion;
	public String packageName;

	/**
	 * Each constant's value equals the name of the field it pairs with, e.g. JSON_MIN_VERSION is
	 * "minVersion".
	 */
	public static final String JSON_ID = "id";
	public static final String JSON_NAME = "name";
	public static final String JSON_PATH = "path";
	public static final String JSON_PRODUCT = "product";
	public static final String JSON_CURRENT_VERSION = "currentVersion";
	public static final String JSON_MIN_VERSION = "minVersion";
	public static final String JSON_ROM = "rom";
	public static final String JSON_MODEL = "model";
	public static final String JSON_PLATFORM = "platform";
	public static final String JSON_MD5 = "md5";
	public static final String JSON_TEST = "test";
	public static final String JSON_GAME_SDK_VERSION = "gameSDKVersion";
	public static final String JSON_PACKAGENAME = "packageName";

	@Override
	public String toString() {
		// packageName is not part of the output, and the string ends with a carriage return and
		// line feed.
		return "id=" + id + ",name=" + name + ",path=" + path + ",product=" + product + ",currentVersion="
				+ currentVersion + ",minVersion=" + minVersion + ",rom=" + rom + ",model=" + model + ",platform="
				+ platform + ",md5=" + md5 + ",test=" + test + ",gameSDKVersion=" + gameSDKVersion + ",downloadUrl="
				+ "\r\n";
	}

	@Override
	public int compareTo(GnComponentConfigData another) {
		// The result is negative when this id is smaller, e.g. ids 3 and 7 give -4, so
		// Collections.sort places records in ascending id order.
		return this.id - another.id;
	}
}
