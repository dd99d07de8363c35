/*
 * Shows short toasts from string resources or text by posting the work through SdkManager, which
 * the comments describe as the main thread. It reuses one static Toast, whose last message and
 * show time decide when to show it again.
 */
package com.obtatec.gameservice.utils;

import android.content.Context;
import android.widget.Toast;

import com.obtatec.gameservice.SdkManager;

public final class ToastUtils {
	private static Toast toast = null;
	private static long last = 0;
	private static long now = 0;
	private static String lastMsg;

	/**
	 * 显示自定义Toast的id
	 * 
	 * @param stringId
	 */
	public static void showToastById(final int stringId) {
		String message = SdkUtils.getStringRes(stringId);
		showToast(message);
	}

	public static void showToast(final String message) {
		showToastOnUiThread(message);
	}

	/**
	 * 主线程显示字符串资源对应的Toast
	 * 
	 * @param stringId
	 */
	public static void showToastAltById(final int stringId) {
		showToastOnUiThread(SdkUtils.getStringRes(stringId));
	}

	private static void showToastInternal(final Context context, final String msg) {
		// The first call's context creates the single Toast, and later calls reuse it.
		if (toast == null) {
			toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);

			toast.show();
			last = System.currentTimeMillis();
			lastMsg = msg;
		} else {
			now = System.currentTimeMillis();
			if (msg.equals(lastMsg)) {
				// Repeats of the same message are shown again only if the clock has moved since
				// the last show.
				if (now - last > 0) {
					last = now;
					toast.show();
				}
			} else {
				// A new message replaces the text on the existing toast.
				toast.setText(msg);
				toast.show();
				lastMsg = msg;
				last = now;
			}
		}
	}

	/**
	 * 主线程显示自定义Toast
	 * 
	 * @param message
	 */
	public static void showToastOnUiThread(final String message) {
		SdkManager.getInstance().postTask(new Runnable() {
			@Override
			public void run() {
				try {
					// Nothing is shown while no activity is on top, and any exception is
					// swallowed.
					if (SdkManager.getInstance().getTopActivity() != null) {
						showToastInternal(SdkManager.getInstance().getContext(),
								message);
					}
				} catch (Exception e) {
				}
			}
		});
	}

}
