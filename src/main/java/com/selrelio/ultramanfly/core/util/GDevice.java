package com.selrelio.ultramanfly.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;

public class GDevice {
	public static abstract class GDeviceKeyListener {
		final boolean catchMenu, catchBack;

		public GDeviceKeyListener(boolean catchMenu, boolean catchBack) {
			this.catchMenu = catchMenu;
			this.catchBack = catchBack;
		}

		public abstract void runMenuKey();

		public abstract void runBackKey();
	}

	private static GDeviceKeyListener keyListener;

	public static void setDeviceKeyListener(GDeviceKeyListener listener) {
		// Not caught from Android: the Back key also reaches MainActivityrt.onKeyDown (exit dialog).
		keyListener = listener;
	}

	/** Hands a caught menu or back key to the listener; true when it was taken. */
	static boolean runKey(int keycode) {
		if (keyListener == null) {
			return false;
		}
		if (keycode == Keys.BACK && keyListener.catchBack) {
			keyListener.runBackKey();
			return true;
		}
		if (keycode == Keys.MENU && keyListener.catchMenu) {
			keyListener.runMenuKey();
			return true;
		}
		return false;
	}

	public static void playVibrate(long[] pattern, int repeat) {
		Gdx.input.vibrate(pattern, repeat);
	}
}
