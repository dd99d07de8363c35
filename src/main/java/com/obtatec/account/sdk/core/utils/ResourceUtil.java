package com.obtatec.account.sdk.core.utils;

import android.content.Context;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;

/**
 * Resource ids by name, so the SDK needs no R class of its own.
 */
public class ResourceUtil {

	private static int get(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	private static int get(String name, String type) {
		return get(GNAccountSDKApplication.getInstance().getContext(), name, type);
	}

	public static int getStringId(String name) {
		return get(name, "string");
	}

	public static int getLayoutId(String name) {
		return get(name, "layout");
	}

	public static int getLayoutId(Context context, String name) {
		return get(context, name, "layout");
	}

	public static int getId(String name) {
		return get(name, "id");
	}

	public static int getId(Context context, String name) {
		return get(context, name, "id");
	}

	public static int getStyleId(String name) {
		return get(name, "style");
	}

	public static int getAnimId(String name) {
		return get(name, "anim");
	}

	public static int getDrawableId(String name) {
		return get(name, "drawable");
	}
}
