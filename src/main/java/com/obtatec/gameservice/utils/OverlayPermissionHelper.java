/*
 * Asks the user for the draw-over-other-apps permission through a custom dialog and reports the
 * outcome with toasts. The grant button opens either a permission screen from PermissionUtils or
 * the system overlay-settings screen. Both are started for a result with request code 255, and
 * onActivityResult reacts only to that same code. Any change to the code must be made in all three
 * places.
 */
package com.obtatec.gameservice.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;

import com.obtatec.gameservice.adaptive.OverlayPermissionChecker;

import java.lang.reflect.Field;

public class OverlayPermissionHelper {
	/**
	 * 悬浮框权限未被授予时弹出授权对话框
	 * 
	 * @param activity
	 */
	public static void showIfNotGranted(final Activity activity) {
		if (!OverlayPermissionChecker.isGranted(activity)) {
			new OverlayPermissionDialog(activity).show();
		}
	}

	/**
	 * 从授权页面返回后，根据权限结果给出提示
	 */
	public static void onActivityResult(final Activity activity, final int requestCode, final int resultCode,
			final Intent data) {
		// The resultCode is ignored; the permission is checked again, because the settings screen
		// does not report the choice.
		if (255 == requestCode) {
			if (OverlayPermissionChecker.isGranted(activity)) {
				ToastUtils.showToastById(ResourceIds.StringIds.overlayPermissionGranted);
			} else {
				ToastUtils.showToastById(ResourceIds.StringIds.overlayPermissionDenied);
			}
		}
	}

	private static class OverlayPermissionDialog extends Dialog {
		/**
		 * The activity that starts the settings screen, so the result returns to its
		 * onActivityResult.
		 */
		protected Activity activity;

		public OverlayPermissionDialog(final Activity context) {
			super(context, ResourceIds.StyleIds.overlayDialog);

			// Must run before setContentView in onCreate, or Android rejects the window feature
			// request.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			activity = context;
			// With both kinds of cancelling off, the buttons are the only way to close the dialog.
			setCanceledOnTouchOutside(false);
			setCancelable(false);
		}

		/**
		 * Reads a public static field reflectively and returns def if the field is absent, null or
		 * unreadable. This lets the overlay action name resolve on API levels whose Settings class
		 * lacks the constant.
		 */
		private static String getStaticFieldString(final Class clazz, final String field, final String def) {
			try {
				final Field f = clazz.getField(field);
				if (f != null) {
					final Object value = f.get(null);
					if (value != null) {
						return String.valueOf(value);
					}
				}
			} catch (final Exception e) {
				Logger.error("OverlayPermissionManager", Logger.getCallerInfo(), e);
			}
			return def;
		}

		private void bindButtons() {
			final android.view.View.OnClickListener dismissClickListener = new android.view.View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					ToastUtils.showToastById(ResourceIds.StringIds.overlayPermissionDenied);
					dismiss();
				}

			};
			findViewById(ResourceIds.ViewIds.denyButton).setOnClickListener(dismissClickListener);
			findViewById(ResourceIds.ViewIds.closeButton).setOnClickListener(dismissClickListener);
			findViewById(ResourceIds.ViewIds.grantButton).setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					dismiss();
					// PermissionUtils is tried first only on Marshmallow; if that check fails or
					// openPermissionSettings returns false, the overlay settings screen is opened
					// instead.
					if (!PermissionUtils.isMarshmallowApk()
							|| !PermissionUtils.openPermissionSettings(activity, 255)) {
						openOverlaySettings();
					}
				}
			});
		}
		
		private void openOverlaySettings() {
			final Intent intent = new Intent(
					getStaticFieldString(Settings.class, "ACTION_MANAGE_OVERLAY_PERMISSION",
							"android.settings.action.MANAGE_OVERLAY_PERMISSION"), Uri.parse("package:" + activity.getPackageName()));
			activity.startActivityForResult(intent, 255);
		}

		@Override
		protected void onCreate(final Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The layout must be set before bindButtons, because findViewById returns null until
			// the views exist.
			setContentView(ResourceIds.LayoutIds.overlayPermission);
			bindButtons();
		}
	}
}
